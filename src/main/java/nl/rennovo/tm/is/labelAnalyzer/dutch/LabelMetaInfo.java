/*
 * Fixed list of lowercase Dutch prepositions, used for membership tests on lowercased label words
 * by the categorizer and the deriver.
 */
package nl.rennovo.tm.is.labelAnalyzer.dutch;

import java.util.Arrays;
import java.util.List;

public class LabelMetaInfo {
	
	private static final String[] PREP_ARRAY = new String[] {"aan", "achter", "beneden", "bij", "binnen", "boven", "buiten", "door",
		"gedurende", "in", "langs", "met", "na", "naar", "naast", "om", "omstreeks", "ondanks", "onder", "over", "op", 
		"sedert", "sinds", "te", "ter", "tegen", "tot", "tussen", "uit", "van", "vanaf", "voor", "zonder"};
	/**
	 * Arrays.asList gives a fixed-size view, so add or remove throw UnsupportedOperationException.
	 */
	public static final List<String> PREPS = Arrays.asList(PREP_ARRAY);
	
}
