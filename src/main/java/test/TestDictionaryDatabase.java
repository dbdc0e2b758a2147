/*
 * Queries DictionaryMySQL with fixed inputs and prints the results for reading by hand. It lists
 * the ids of the word test, their synsets and each synset's words, and the total word count. It
 * then prints contained-word counts and IC for fixed synset ids, fetches a branch for one synset,
 * and prints getLSO for three id pairs. The first getLSO pair is one id with itself.
 */
package test;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import nl.rennovo.tm.is.dictionary.DictionaryMySQL;

/**
 * Tests the dictionary database.
 *
 */

public class TestDictionaryDatabase {

	public static void main(String[] args) {
		DictionaryMySQL dict = new DictionaryMySQL();
		String word = "test";
		Set<String> wordIds = dict.getIds(word);
		System.out.println(setToString(wordIds));
		System.out.println(dict.getSynsetIdsContaining(word));
		// Each id of the word lists every synset it belongs to and prints that synset's words, so
		// a word in several synsets prints more than once.
		for (String wordId: wordIds) {
			Set<String> synsetIds = dict.getSynsetIds(wordId);
			System.out.println(setToString(synsetIds));
			for (String synsetId: synsetIds) {
				for (String wordId2: dict.getWordIds(synsetId))
					System.out.println(dict.getWord(wordId2));
			}
		}
		System.out.println(dict.getTotalWordCount());
		Set<String> synsetIds = new HashSet<String>();
		synsetIds.add("n_n-530650");
		System.out.println(dict.getNrContainedWords(synsetIds));
		synsetIds = new HashSet<String>();
		synsetIds.add("d_n-22889");
		System.out.println(dict.getNrContainedWords(synsetIds));
		System.out.println(dict.getIC("d_n-22889"));
		System.out.println();
		System.out.println("Monotonously decreasing?");
		String synsetId = "n_n-530650";
		Vector<String> branch = dict.getBranch(synsetId);
		for (String id: branch)
			System.out.println("Commented out because of long execution time.");
		String lso =dict.getLSO("d_n-14431","d_n-14431");
		System.out.println(lso);
		lso =dict.getLSO("d_n-14431","d_n-22889");
		System.out.println(lso);
		lso =dict.getLSO("d_n-14431","n_n-530650");
		System.out.println(lso);
	}
	
	/**
	 * Joins the elements with commas and no spaces inside braces, in the set's iteration order; an
	 * empty set gives {}.
	 */
	private static String setToString(Set<String> set) {
		String result = "{";
		Iterator<String> seti = set.iterator();
		while (seti.hasNext()) {
			result += seti.next();
			if (seti.hasNext())
				result += ",";
		}
		result += "}";
		return result;
	}

}
