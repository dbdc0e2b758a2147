/*
 * Answers whether a word is a Dutch stopword by exact, case-sensitive lookup in a set built from a
 * fixed list. The set belongs to a private instance that is created on the first isStopWord call.
 * That first call builds the set, and every later call is just a hash lookup.
 */
package nl.rennovo.tm.is.led;

import java.util.HashSet;
import java.util.Set;

/**
 * This is just a simple class that checks stopword.
 */
public class WordUtil {
	/**
	 * Every entry is lowercase, so a capitalized word only matches if the caller lowercases it
	 * first.
	 */
	private static String[] dutchStopwords= {
		"aan",
		"af",
		"al",
		"alles",
		"als",
		"altijd",
		"andere",
		"ben",
		"bij",
		"daar",
		"dan",
		"dat",
		"de",
		"der",
		"deze",
		"die",
		"dit",
		"doch",
		"doen",
		"door",
		"dus",
		"een",
		"eens",
		"en",
		"er",
		"ge",
		"geen",
		"geweest",
		"haar",
		"had",
		"heb",
		"hebben",
		"heeft",
		"hem",
		"het",
		"hier",
		"hij",
		"hoe",
		"hun",
		"iemand",
		"iets",
		"ik",
		"in",
		"is",
		"ja",
		"je",
		"kan",
		"kon",
		"kunnen",
		"maar",
		"me",
		"meer",
		"men",
		"met",
		"mij",
		"mijn",
		"moet",
		"na",
		"naar",
		"niet",
		"niets",
		"nog",
		"nu",
		"of",
		"om",
		"omdat",
		"ons",
		"ook",
		"op",
		"over",
		"reeds",
		"te",
		"tegen",
		"toch",
		"toen",
		"tot",
		"u",
		"uit",
		"uw",
		"van",
		"veel",
		"voor",
		"want",
		"waren",
		"was",
		"wat",
		"we",
		"wel",
		"werd",
		"wezen",
		"wie",
		"wij",
		"wil",
		"worden",
		"zal",
		"ze",
		"zei",
		"zelf",
		"zich",
		"zij",
		"zijn",
		"zo",
		"zonder",
		"zou"
	};
	
	private static WordUtil myInstance = null;
	
	private Set<String> stopWords = new HashSet();
	
	private WordUtil() {
		for(int i=0; i<dutchStopwords.length; i++) {
			stopWords.add(dutchStopwords[i]);
		}
	}
	
	public static boolean isStopWord(String word) {
		if(myInstance == null) {
			myInstance = new WordUtil();
		}
		
		// A null word returns false, because HashSet.contains accepts null.
		return myInstance.stopWords.contains(word);
	}
}
