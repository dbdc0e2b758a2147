/*
 * Sorts Dutch activity labels into style names such as "VO", "VO (inf)", "OI", "AN", "AN (first)"
 * and "Irregular" from whether verbs, infinitives and nouns sit at the start or end of the label.
 * One lazily created instance holds a SQLite-backed dictionary for word-class lookups and a
 * Snowball stemmer. The collection form flattens all models and maps each original label to its
 * style; rules are tried in a fixed order and the first match wins.
 */
package nl.rennovo.tm.is.labelAnalyzer.dutch;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import nl.rennovo.tm.is.dictionary.Dictionary;
import nl.rennovo.tm.is.dictionary.DictionarySQLite;
import nl.rennovo.tm.is.labelAnalyzer.interfaces.LabelCategorizer;
import nl.rennovo.tm.is.labelAnalyzer.structure.Activity;

import org.tartarus.snowball.SnowballStemmer;

public class DutchLabelCategorizer implements LabelCategorizer {
	
	private Dictionary dict;
	private SnowballStemmer stemmer;
	private static DutchLabelCategorizer singleton;
	
	public static LabelCategorizer getInstance() {
		if (singleton == null)
			singleton = new DutchLabelCategorizer();
		return singleton;
	}
	
	private DutchLabelCategorizer() {
		try {
			dict = DictionarySQLite.getInstance();
			@SuppressWarnings("rawtypes")
		    Class stemClass = Class.forName("org.tartarus.snowball.ext." + "dutchStemmer");
			stemmer = (SnowballStemmer) stemClass.newInstance();
			} catch (Exception e) {
				System.err.println("An error has occurred initializing the DutchLabelCategorizer.");
				throw new IllegalStateException(e);
			}
	}
	
	@Override
	public HashMap<String, String> getLabelStyle(ArrayList<ArrayList<Activity>> modelCollection) {
		HashMap<String, String> allocationMap = new HashMap<String, String>();
		
		ArrayList<Activity> allActivities = new ArrayList<Activity>();
		
		for (ArrayList<Activity> model : modelCollection) {
			allActivities.addAll(model);
		}
		
		for (Activity activity : allActivities) {
			// The style is computed from getLabel but stored under getOLabel, matching how the
			// deriver's caller looks it up.
			allocationMap.put(activity.getOLabel(), getLabelStyle(activity));
		}
		
		return allocationMap;
	}
	
	@Override
	public String getLabelStyle(Activity activity) {
		String label = activity.getLabel();
		try {
			String[] labelSplit = label.toLowerCase().split(" ");		
			
			if (LabelMetaInfo.PREPS.contains(labelSplit[0])) {
				return "Irregular";
			}
			if (isInfinitive(labelSplit[0]) && !isNoun(labelSplit[0])) {
				return "VO (inf)";
			}
			
			if ((!isInfinitive(labelSplit[0]) && isVerb(labelSplit[0]))
					&& !isNoun(labelSplit[0])) {
				return "VO";
			}
			
			if (isInfinitive(labelSplit[labelSplit.length-1])) {
				return "OI";
			}			
			
			if (!isVerb(labelSplit[0]) && isNoun(labelSplit[0])) {
				if (labelSplit.length == 1) {
					return "AN";
				} else {
					return resolveANLabel(labelSplit);			
				}
			}
					
			// A first word that is both verb and noun counts as an infinitive when it ends in
			// "en"; otherwise the two end words decide through resolveANLabel.
			if (isVerb(labelSplit[0]) && isNoun(labelSplit[0])) {
				if (labelSplit[0].endsWith("en")) {
					return "VO (inf)";
				} else {
					return resolveANLabel(labelSplit);
				}
			}
			
			// All other possibilities contain invalid words
			return "AN (first)";
		} catch (SQLException e) {
			// A failed dictionary query yields the empty style, which falls in neither style group
			// the deriver handles.
			e.printStackTrace();
			return "";
		}
				
	}
	
	private String resolveANLabel(String[] labelSplit) throws SQLException {
		// An end word is a possible verb if its stem, stem plus "n" or stem plus "en" is a verb,
		// or if the opposite end word plus "en" is; only a non-verb start with a possible-verb end
		// gives "AN".
		String temp = getStem(labelSplit[0]);
		
		boolean firstPosVerb = isVerb(temp + "en") || isVerb(temp) || isVerb(temp + "n") || isVerb(labelSplit[labelSplit.length-1] + "en");
		
		temp = getStem(labelSplit[labelSplit.length-1]);
		boolean secondPosVerb = isVerb(temp + "en") || isVerb(temp) || isVerb(temp + "n") || isVerb(labelSplit[0] + "en");
		
		if (!firstPosVerb && secondPosVerb) {
			return "AN";
		} else {
			return "AN (first)";
		}
	}
	
	/**
	 * Stems the word and strips a trailing "st" from the stem.
	 */
	private String getStem(String word) {
		// The stemmer holds state, so setCurrent, stem and getCurrent must run in this order; a
		// six-letter stem ending in "st" then comes back as its first four letters.
		stemmer.setCurrent(word);
		stemmer.stem();
		String temp = stemmer.getCurrent();
		
		if (temp.endsWith("st")) {
			return temp.substring(0, temp.length()-2);
		} else {
			return temp;
		}
	}
	
	private int getConjunctionIndex(String[] labelSplit) {
		for(int i = 0; i < labelSplit.length; i++) {
			if (labelSplit[i].equals("en")) {
				return i;
			}
		}
		return -1;
	}
	
	private boolean isVerb(String word) throws SQLException {
		// Any conjugation entry makes the word a verb; isNoun likewise accepts any singular or
		// plural entry.
		if (dict.getConjugations(word).length > 0) {
			return true;
		} else {
			return false;
		}
	}
	
	private boolean isInfinitive(String word) throws SQLException {
		return dict.isConjugation(word, "inf");
	}
	
	private boolean isNoun(String word) throws SQLException {
		if (dict.getSingularPlural(word).length > 0) {
			return true;
		} else {
			return false;
		}
	}

}
