/*
 * Checks the Dutch categorizer's style for single labels and for a whole model, the Dutch
 * deriver's actions, business objects and addition for a given style, and one Lin relatedness
 * value worked out by hand. Each case is a row of strings, and the label itself is the assertion
 * message, so a failing row names itself.
 */
package nl.rennovo.tm.is.labelAnalyzer.dutch;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import nl.rennovo.tm.is.labelAnalyzer.interfaces.LabelCategorizer;
import nl.rennovo.tm.is.labelAnalyzer.interfaces.LabelDeriver;
import nl.rennovo.tm.is.labelAnalyzer.structure.Activity;

import org.junit.Test;

/**
 * The Dutch label rules on the small dictionary of src/test/resources/dutchdict. DutchDictionaryChainTest
 * runs this class in the working directory where it built lib/cornetto/, which DictionarySQLite reads.
 */
public class DutchLabelRules {

	/**
	 * Each case gets a fresh activity whose first two arguments are the label, with an empty third
	 * and a null fourth.
	 */
	private static Activity activity(String label) {
		return new Activity(label, label, "", null);
	}

	@Test
	public void styles() {
		LabelCategorizer categorizer = DutchLabelCategorizer.getInstance();
		String[][] cases = {
			{"Naar klant sturen", "Irregular"}, // preposition first
			{"Controleren factuur", "VO (inf)"}, // infinitive that is no noun
			{"Controleer factuur", "VO"}, // other verb form
			{"Factuur controleren", "OI"}, // infinitive last
			{"Factuur", "AN"}, // a lone noun
			{"Factuur verzending", "AN"}, // the last word's stem + "en" is a verb, the first's not
			{"Wissel factuur", "AN (first)"}, // noun and verb, and its stem + "en" is a verb
			{"Xyz factuur", "AN (first)"}, // unknown first word
		};
		ArrayList<Activity> model = new ArrayList<Activity>();
		for (String[] c : cases) {
			// The label is the message, the second column is the expected style, and the same
			// activity text is then collected into one model.
			assertEquals(c[0], c[1], categorizer.getLabelStyle(activity(c[0])));
			model.add(activity(c[0]));
		}
		// The model-level overload takes a list of models and answers with a map keyed by label.
		// With all eight labels in one model, "Factuur controleren" must still come out OI, as it
		// does alone.
		assertEquals("OI", categorizer.getLabelStyle(new ArrayList<ArrayList<Activity>>(Arrays.asList(model))).get("Factuur controleren"));
	}

	@Test
	public void actionsObjectsAdditions() {
		LabelDeriver deriver = DutchLabelDeriver.getInstance();
		String[][] cases = {
			// label, style, actions, business objects, addition
			{"Controleer factuur naar klant", "VO", "[controleren]", "[factuur]", "naar klant"},
			{"Stuur naar klant", "AN (first)", "[stuur]", "[klant]", ""},
			{"Controleren en versturen factuur", "VO (inf)", "[controleren, versturen]", "[factuur]", ""},
			// the conjunction second to last: the last verb, then the rest as before the conjunction
			{"Controleren factuur en versturen", "VO (inf)", "[versturen, controleren]", "[factuur]", ""},
			{"Factuur controleren en versturen", "OI", "[versturen, controleren]", "[factuur]", ""},
			{"Factuur controleert", "AN", "[controleren]", "[factuur]", ""},
			{"Factuur verzending", "AN", "[verzending]", "[factuur]", ""},
			{"Factuur", "", "[]", "[]", ""},
		};
		for (String[] c : cases) {
			// The style is passed in rather than computed, so each row checks derivation alone.
			// "Factuur" with an empty style must give no action and no object.
			deriver.processLabel(activity(c[0]), c[1]);
			// The results are read right after each processLabel, so they must reflect only the
			// latest label. They are joined into one string, for example
			// "[controleren][factuur]naar klant".
			assertEquals(c[0], c[2] + c[3] + c[4], deriver.returnActions().toString() + deriver.returnBusinessObjects() + deriver.returnAddition());
		}
	}

	@Test
	public void linRelatedness() {
		// auto (2 words below) and fiets (1) meet in voertuig (4), of 119072 words:
		// 2*IC(4)/(IC(2)+IC(1)) with IC(n) = -log10(n/119072).
		double ic4 = -Math.log10(4 / 119072.0), ic2 = -Math.log10(2 / 119072.0), ic1 = -Math.log10(1 / 119072.0);
		// Worked out: IC(4)≈4.4737, IC(2)≈4.7748 and IC(1)≈5.0758, so 2*4.4737/9.8506≈0.9083,
		// which must match to within 1e-9.
		assertEquals(2 * ic4 / (ic2 + ic1), DutchWordRelatednessCalculator.getInstance().linRelatedness("auto", "fiets"), 1e-9);
	}
}
