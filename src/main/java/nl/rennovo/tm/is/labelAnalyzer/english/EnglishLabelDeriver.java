/*
 * Splits an activity label into actions, business objects and an addition, guided by the style
 * string from EnglishLabelCategorizer: the action is taken from the first or the last word, and
 * the remaining words are grouped around the first preposition. processLabel fills shared fields
 * that the return methods hand out, so results must be read before the next processLabel call, and
 * one singleton serves all callers.
 */
package nl.rennovo.tm.is.labelAnalyzer.english;

import java.util.ArrayList;
import java.util.Arrays;

import nl.rennovo.tm.is.labelAnalyzer.interfaces.LabelDeriver;
import nl.rennovo.tm.is.labelAnalyzer.structure.Activity;

/**
 * The English counterpart of DutchLabelDeriver. Holds the results of the last processLabel call.
 * Actions are WordNet base verbs ("verification" gives "verify"); the business object and the
 * addition keep the label's words.
 */
public class EnglishLabelDeriver implements LabelDeriver {

	/**
	 * Handed out as the live list; the next processLabel clears it in place, so a caller holding
	 * it sees the new contents.
	 */
	private ArrayList<String> actions = new ArrayList<String>();
	private ArrayList<String> businessObjects = new ArrayList<String>();
	private String addition = "";
	private static EnglishLabelDeriver singleton;

	private EnglishLabelDeriver() {
	}

	public static LabelDeriver getInstance() {
		if (singleton == null)
			singleton = new EnglishLabelDeriver();
		return singleton;
	}

	/**
	 * "and" as the second word makes the first word an action of its own, and the rest is derived
	 * as a label ("check and approve invoice" gives the actions check and approve). A style
	 * outside both groups, such as "" after a lookup error, derives nothing.
	 */
	@Override
	public void processLabel(Activity activity, String labelStyle) {
		String[] labelSplit = activity.getLabel().toLowerCase().split(" ");
		// The previous label's results are dropped before anything is derived.
		actions.clear();
		businessObjects.clear();
		addition = "";
		
		// More than two words are needed so that something follows "and"; "check and" is left as
		// it is.
		if (labelSplit.length > 2 && labelSplit[1].equals("and")) {
			actions.add(getBaseVerb(labelSplit[0]));
			// The style was chosen from the whole label but is applied to the words left after
			// "and".
			labelSplit = Arrays.copyOfRange(labelSplit, 2, labelSplit.length);
		}
		
		// No style passes both checks, so at most one derivation runs.
		if (labelStyle.equals("AN (first)") || labelStyle.equals("VO")) {
			deriveActionFromFirstPos(labelSplit);
		}
		if (labelStyle.equals("AN") || labelStyle.equals("Irregular")) {
			deriveActionFromLastPos(labelSplit);
		}
	}

	@Override
	public ArrayList<String> returnActions() {
		return actions;
	}

	@Override
	public ArrayList<String> returnBusinessObjects() {
		return businessObjects;
	}

	@Override
	public String returnAddition() {
		return addition;
	}

	/**
	 * The action is the base verb of the last word; the words before it form the business object.
	 */
	private void deriveActionFromLastPos(String[] labelSplit) {
		// E.g. the one-word AN label "verification" gives its base verb as action, and the empty
		// range from 0 to 0 adds no object.
		actions.add(getBaseVerb(labelSplit[labelSplit.length-1]));
		addBusinessObject(labelSplit, 0, labelSplit.length-1);
	}

	/**
	 * The action is the base verb of the first word. The rest is split at the first preposition:
	 * "send letter to applicant" gives the object "letter" and the addition "to applicant". With
	 * the preposition right after the action, as in "verification of invoice", the preposition is
	 * dropped and "invoice" is the object.
	 */
	private void deriveActionFromFirstPos(String[] labelSplit) {
		actions.add(getBaseVerb(labelSplit[0]));
		// The search starts at index 1, so a leading preposition, as in an Irregular label, is
		// never the split point here.
		int prepIndex = getPrepositionIndex(labelSplit);
		if (prepIndex == 1) {
			// A preposition as the last word leaves an empty range, so e.g. "check in" yields an
			// action and no object.
			addBusinessObject(labelSplit, 2, labelSplit.length);
		} else if (prepIndex > 1) {
			addBusinessObject(labelSplit, 1, prepIndex);
			addition = String.join(" ", Arrays.copyOfRange(labelSplit, prepIndex, labelSplit.length));
		} else {
			addBusinessObject(labelSplit, 1, labelSplit.length);
		}
	}

	private void addBusinessObject(String[] labelSplit, int from, int to) {
		// Empty ranges give "" and are skipped, so businessObjects never holds a blank entry.
		String bo = String.join(" ", Arrays.copyOfRange(labelSplit, from, to)).trim();
		if (!bo.equals("")) {
			businessObjects.add(bo);
		}
	}

	private int getPrepositionIndex(String[] labelSplit) {
		// Only the first preposition counts; later ones stay inside the addition.
		for (int i = 1; i < labelSplit.length; i++) {
			if (EnglishWords.PREPS.contains(labelSplit[i])) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The word itself if the lookup fails in any way.
	 */
	private String getBaseVerb(String word) {
		try {
			// The catch covers WordNet errors and anything else this lookup throws.
			return EnglishWords.getBaseVerb(word);
		} catch (Exception e) {
			return word;
		}
	}

}
