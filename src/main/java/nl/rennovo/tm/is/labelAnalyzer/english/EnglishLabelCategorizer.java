/*
 * Gives each activity label a style string from its first and last words: prepositions in
 * EnglishWords.PREPS and WordNet's verb, noun and action-noun tests pick the branch. The batch
 * method maps every original label of every model to its style, and EnglishLabelDeriver reads the
 * same strings to decide where the action stands.
 */
package nl.rennovo.tm.is.labelAnalyzer.english;

import java.util.ArrayList;
import java.util.HashMap;

import net.didion.jwnl.JWNLException;

import nl.rennovo.tm.is.labelAnalyzer.interfaces.LabelCategorizer;
import nl.rennovo.tm.is.labelAnalyzer.structure.Activity;

/**
 * The English counterpart of DutchLabelCategorizer, with word classes from WordNet. Styles with the
 * action first: "VO" ("Check invoice") and "AN (first)" ("Verification of invoice"); with the
 * action last: "AN" ("Invoice verification") and "Irregular" (a leading preposition).
 */
public class EnglishLabelCategorizer implements LabelCategorizer {

	private static EnglishLabelCategorizer singleton;

	private EnglishLabelCategorizer() {
	}

	/**
	 * Created lazily on the first call.
	 */
	public static LabelCategorizer getInstance() {
		if (singleton == null)
			singleton = new EnglishLabelCategorizer();
		return singleton;
	}

	@Override
	public HashMap<String, String> getLabelStyle(ArrayList<ArrayList<Activity>> modelCollection) {
		HashMap<String, String> allocationMap = new HashMap<String, String>();
		
		for (ArrayList<Activity> model : modelCollection) {
			for (Activity activity : model) {
				// Keyed by the original label, so a label that recurs across models keeps the
				// style computed last.
				allocationMap.put(activity.getOLabel(), getLabelStyle(activity));
			}
		}
		
		return allocationMap;
	}

	/**
	 * The checks run in order and the first match wins. A WordNet error yields "".
	 */
	@Override
	public String getLabelStyle(Activity activity) {
		// Splits on single spaces only; for a one-word label first and last are the same word.
		String[] labelSplit = activity.getLabel().toLowerCase().split(" ");
		String first = labelSplit[0];
		String last = labelSplit[labelSplit.length-1];
		try {
			if (EnglishWords.PREPS.contains(first)) {
				return "Irregular";
			}
			
			boolean firstVerb = EnglishWords.isVerb(first);
			boolean firstNoun = EnglishWords.isNoun(first);
			
			// E.g. a first word that WordNet knows only as a verb gives "VO" whatever follows.
			if (firstVerb && !firstNoun) {
				return "VO";
			}
			
			if (!firstVerb && firstNoun) {
				// A noun alone names the action, and so does one before a preposition; before a verb
				// or an action noun it is the object.
				if (labelSplit.length > 1 && EnglishWords.PREPS.contains(labelSplit[1])) {
					return "AN (first)";
				}
				// E.g. if "invoice" is only a noun and "verification" an action noun, "invoice
				// verification" is "AN"; with a last word that is neither a verb nor an action
				// noun the label falls through to "AN (first)".
				if (labelSplit.length == 1 || EnglishWords.isVerb(last) || EnglishWords.isActionNoun(last)) {
					return "AN";
				}
				return "AN (first)";
			}
			
			if (firstVerb && firstNoun) {
				// Read as an imperative unless an action noun follows.
				if (labelSplit.length > 1 && EnglishWords.isActionNoun(last)) {
					return "AN";
				}
				return "VO";
			}
			
			// All other possibilities contain unknown words
			return "AN (first)";
		} catch (JWNLException e) {
			e.printStackTrace();
			return "";
		}
	}

}
