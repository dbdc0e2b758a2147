/*
 * Splits a Dutch activity label into actions, business objects and an addition according to its
 * label style. processLabel resets all state, looks for the conjunction "en", and hands either the
 * whole label or the words beside a conjoined word to one helper: deriveActionFromFirstPos for
 * verb-first styles, deriveActionFromLastPos for verb-last styles. Results live in the singleton's
 * fields until the next processLabel call, and the return methods hand out those same lists.
 */
package nl.rennovo.tm.is.labelAnalyzer.dutch;

import java.util.ArrayList;
import java.util.Arrays;

import nl.rennovo.tm.is.dictionary.Dictionary;
import nl.rennovo.tm.is.dictionary.DictionarySQLite;
import nl.rennovo.tm.is.labelAnalyzer.interfaces.LabelDeriver;
import nl.rennovo.tm.is.labelAnalyzer.structure.Activity;

public class DutchLabelDeriver implements LabelDeriver{
	
	private ArrayList<String> actions = new ArrayList<String>();;
	private ArrayList<String> businessObjects = new ArrayList<String>();
	private String addition;
	private String bo;
	private Dictionary dict = DictionarySQLite.getInstance();	
	private static DutchLabelDeriver singleton;
	
	private DutchLabelDeriver() {
		
	}
	
	public static LabelDeriver getInstance() {
		if (singleton == null)
			singleton = new DutchLabelDeriver();
		return singleton;
	}

	@Override
	public void processLabel(Activity activity, String labelStyle) {
		String label = activity.getLabel();
		String[] labelSplit = label.toLowerCase().split(" ");
		// Clearing first matters because the helpers append to these fields and the instance is
		// shared.
		actions.clear();
		businessObjects.clear();
		addition = "";
		bo = "";
		int conIndex = getConjunctionIndex(labelSplit);
		// A conjunction at any index other than the second or the second to last yields no action
		// or business object.
		if(conIndex > -1) { //Label contains conjunction.
			if (labelStyle.equals("AN (first)") || labelStyle.equals("VO") || labelStyle.equals("VO (inf)")) { //Action at first pos
				// For example "controleer en verwerk aanvraag" has "en" at index 1: "controleer"
				// is added unchanged, then ["verwerk", "aanvraag"] adds the ground form of
				// "verwerk" and business object "aanvraag".
				if (conIndex==1) { //Conjunction at second pos
					actions.add(labelSplit[0]);
					String[] subLabelSplit = Arrays.asList(labelSplit).subList(2, labelSplit.length).toArray(new String[labelSplit.length-2]);
					deriveActionFromFirstPos(subLabelSplit);
				}
				if (conIndex > 1 && conIndex==labelSplit.length-2) { //Conjunction at second to last pos
					// Here the last word is added first, unchanged, and the words before "en" are
					// analysed as a label of their own.
					actions.add(labelSplit[labelSplit.length-1]);
					String[] subLabelSplit = Arrays.asList(labelSplit).subList(0, labelSplit.length-2).toArray(new String[labelSplit.length-2]);
					deriveActionFromFirstPos(subLabelSplit);
				}
			}
			if (labelStyle.equals("AN") || labelStyle.equals("OI") || labelStyle.equals("Irregular")) { //Action at last pos
				if (conIndex==1) { //Conjunction at second pos
					actions.add(labelSplit[0]);
					String[] subLabelSplit = Arrays.asList(labelSplit).subList(2, labelSplit.length).toArray(new String[labelSplit.length-2]);
					deriveActionFromLastPos(subLabelSplit);
				}
				if (conIndex > 1 && conIndex==labelSplit.length-2) { //Conjunction at second to last pos
					actions.add(labelSplit[labelSplit.length-1]);
					String[] subLabelSplit = Arrays.asList(labelSplit).subList(0, labelSplit.length-2).toArray(new String[labelSplit.length-2]);
					deriveActionFromLastPos(subLabelSplit);
				}				
			}
		} else {
			// A style outside both groups, such as the empty string, leaves actions and business
			// objects empty.
			if (labelStyle.equals("AN (first)") || labelStyle.equals("VO") || labelStyle.equals("VO (inf)")) {
				deriveActionFromFirstPos(labelSplit);
			}
			if (labelStyle.equals("AN") || labelStyle.equals("OI") || labelStyle.equals("Irregular")) {
				deriveActionFromLastPos(labelSplit);
			}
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
	
	private void deriveActionFromLastPos(String[] labelSplit) {
		try {
			// If the lookup or indexing throws, including when no ground forms come back, the word
			// itself becomes the action.
			actions.add(dict.getGroundForms(labelSplit[labelSplit.length-1].toLowerCase())[0]);
		} catch (Exception e) {
			actions.add(labelSplit[labelSplit.length-1]);
		}
		// All words before the verb form the business object; the addition stays empty in this
		// style.
		if (labelSplit.length > 1) {
			for (int i =0; i < labelSplit.length-1; i++) {
				bo = bo + " " + labelSplit[i];
			}
		}
		bo = bo.trim();
		addition = addition.trim();
		if (!bo.equals("")) {
			businessObjects.add(bo);
		}
	}
	
	private void deriveActionFromFirstPos(String[] labelSplit) {
		try {
			actions.add(dict.getGroundForms(labelSplit[0].toLowerCase())[0]);
		} catch (Exception e) {
			actions.add(labelSplit[0]);
		}
		if (labelSplit.length > 1) {
			int prepIndex = getPrepositionIndex(labelSplit);
			if (prepIndex > -1) {
				// A preposition right after the verb makes everything after it the business object
				// with no addition; at index 0 the whole label, verb included, becomes the
				// addition and no business object is stored.
				if (prepIndex == 1) {
					for (int i = 2; i < labelSplit.length; i++) {
						bo = bo + " " + labelSplit[i];
					}					
				} else {
					// For example ["verwerk", "aanvraag", "van", "klant"] has the preposition at
					// 2, giving business object "aanvraag" and addition "van klant".
					for (int i = 1; i < prepIndex; i++) {
						bo = bo + " " + labelSplit[i];
					}
					for (int i = prepIndex; i < labelSplit.length; i++) {
						addition = addition + " " + labelSplit[i];
					}
					
				}
			} else {
				for (int i = 1; i < labelSplit.length; i++) {
					bo = bo + " " + labelSplit[i];
				}
			}
			
		}
		bo = bo.trim();
		addition = addition.trim();
		if (!bo.equals("")) {
			businessObjects.add(bo);
		}
	}
	
	private int getPrepositionIndex(String[] labelSplit) {
		for (int i=0; i < labelSplit.length; i++) {
			if (LabelMetaInfo.PREPS.contains(labelSplit[i])) {
				return i;
			}
		}
		return -1;
	}
	
	private int getConjunctionIndex(String[] labelSplit) {
		for(int i = 0; i < labelSplit.length; i++) {
			if (labelSplit[i].equals("en")) {
				return i;
			}
		}
		return -1;
	}

}
