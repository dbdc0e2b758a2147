/*
 * Runs fixed Dutch words through the SQLite dictionary and a WordSimilarityLin built on it, and
 * prints each result. It covers conjugations and singular/plural forms, tests against the 1sg and
 * sing tags, ground forms, the closest word to autos, synset ids, and similarity scores. Made-up
 * strings such as sadf go through the same calls, so the output shows what each method returns for
 * them.
 */
package test;

import java.sql.SQLException;
import java.util.Arrays;

import nl.rennovo.tm.is.dictionary.Dictionary;
import nl.rennovo.tm.is.dictionary.DictionarySQLite;
import nl.rennovo.tm.is.led.WordSimilarityLin;

/**
 * Declared abstract yet only holds a static main, so it runs without ever being instantiated.
 */
public abstract class TestDutchDictionary {

	public static void main(String[] args) throws SQLException {

		Dictionary dict = DictionarySQLite.getInstance();

		WordSimilarityLin wsl = new WordSimilarityLin(dict);

		System.out.println("zit: "+Arrays.toString(dict.getConjugations("zit")));
		System.out.println("zat: "+Arrays.toString(dict.getConjugations("zat")));
		System.out.println("zaten: "+Arrays.toString(dict.getConjugations("zaten")));
		System.out.println("vogel: "+Arrays.toString(dict.getSingularPlural("vogel")));
		System.out.println("vogels: "+Arrays.toString(dict.getSingularPlural("vogels")));
		System.out.println("sadf: "+Arrays.toString(dict.getConjugations("sadf")));
		System.out.println("sadf: "+Arrays.toString(dict.getSingularPlural("sadf")));
		System.out.println("zit: "+dict.isConjugation("zit","1sg"));
		System.out.println("zitten: "+dict.isConjugation("zitten","1sg"));
		System.out.println("vogel: "+dict.isSingularPlural("vogel", "sing"));
		System.out.println("vogels: "+dict.isSingularPlural("vogels", "sing"));
		
		System.out.println("zit"+Arrays.toString(dict.getGroundForms("zit")));
		System.out.println("zat"+Arrays.toString(dict.getGroundForms("zat")));
		System.out.println("gezeten"+Arrays.toString(dict.getGroundForms("gezeten")));
		
		System.out.println(dict.getClosestWord("autos"));
		
		System.out.println("zitten"+Arrays.toString(dict.getSynsetIdsContaining("zitten")));
		System.out.println("zit"+Arrays.toString(dict.getSynsetIdsContaining("zit")));
		
		// A word paired with itself comes first, as a reference for the scores of the pairs that
		// follow.
		System.out.println(wsl.similarity("hoofd", "hoofd"));
		System.out.println(wsl.similarity("kop", "hoofd"));
		System.out.println(wsl.similarity("auto","fiets"));
		System.out.println(wsl.similarity("auto","vork"));
		System.out.println(wsl.similarity("auto","asdfnvjnsd"));
		
		System.out.println(wsl.similarity("zitten", "gezeten"));
		// Compares zitten with the first ground form of gezeten instead of gezeten itself; an
		// empty array here would make index 0 throw.
		System.out.println(wsl.similarity("zitten", dict.getGroundForms("gezeten")[0]));

	}

}
