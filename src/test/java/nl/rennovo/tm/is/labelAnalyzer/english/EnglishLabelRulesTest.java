/*
 * Runs each label through the English categorizer, feeds the style it got to one shared English
 * deriver, and compares the style, actions, business objects and addition with a table row, using
 * the label as the failure message. Noun forms are expected back as base verbs, for example
 * verification as verify.
 */
package nl.rennovo.tm.is.labelAnalyzer.english;

import static org.junit.Assert.assertEquals;

import nl.rennovo.tm.is.labelAnalyzer.interfaces.LabelDeriver;
import nl.rennovo.tm.is.labelAnalyzer.structure.Activity;

import org.junit.Test;

/**
 * The English label styles and derivation on WordNet 3.0 (Debian's wordnet-base).
 */
public class EnglishLabelRulesTest {

	/** label, style, actions, business objects, addition */
	private static final String[][] LABELS = {
		{"Check invoice", "VO", "[check]", "[invoice]", ""},
		{"Invoice verification", "AN", "[verify]", "[invoice]", ""},
		{"Customer registration", "AN", "[register]", "[customer]", ""},
		{"Invoice checking", "AN", "[check]", "[invoice]", ""},
		{"Admission", "AN", "[admit]", "[]", ""},
		{"Verification of invoice", "AN (first)", "[verify]", "[invoice]", ""},
		{"Send letter to applicant", "VO", "[send]", "[letter]", "to applicant"},
		{"Checks and approves invoices", "VO", "[check, approve]", "[invoices]", ""},
		{"Interview applicant", "VO", "[interview]", "[applicant]", ""},
		{"For applicants letter", "Irregular", "[letter]", "[for applicants]", ""},
	};

	@Test
	public void stylesActionsObjectsAndAdditions() {
		LabelDeriver deriver = EnglishLabelDeriver.getInstance();
		for (String[] l : LABELS) {
			Activity activity = new Activity(l[0], l[0], "", null);
			String style = EnglishLabelCategorizer.getInstance().getLabelStyle(activity);
			// Unlike the Dutch rows, the style here comes from the categorizer, so a wrong style
			// also changes what the deriver is asked to do. The style is asserted only after
			// derivation.
			deriver.processLabel(activity, style);
			assertEquals(l[0], l[1], style);
			// Actions print as a list. "Admission" alone must give [admit] and an empty object
			// list.
			assertEquals(l[0], l[2], deriver.returnActions().toString());
			assertEquals(l[0], l[3], deriver.returnBusinessObjects().toString());
			assertEquals(l[0], l[4], deriver.returnAddition());
		}
	}
}
