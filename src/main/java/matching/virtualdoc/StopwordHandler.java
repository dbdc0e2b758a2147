/*
 * Answers whether a lower-case word is a stop word through one shared instance. English words
 * always count; Dutch ones count only while VirtualDocParams.stemmingLanguage is exactly "dutch",
 * so changing that field changes the answers of later calls.
 */
package matching.virtualdoc;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import nl.rennovo.tm.is.led.WordUtil;

/**
 * English stop words, and the Dutch ones of WordUtil when the stemming language is Dutch.
 */
public class StopwordHandler {
	private static StopwordHandler instance = new StopwordHandler();

	/**
	 * Matched by exact string equality, so a word must already be lower case, as Tokenizer makes
	 * it, to be found.
	 */
	private Set<String> english = new HashSet<String>(Arrays.asList("a", "about", "after", "all", "also", "an",
			"and", "any", "are", "as", "at", "be", "been", "before", "but", "by", "can", "could", "do", "does",
			"done", "each", "for", "from", "had", "has", "have", "he", "her", "his", "how", "i", "if", "in", "into",
			"is", "it", "its", "like", "may", "more", "most", "need", "no", "not", "of", "on", "only", "or",
			"other", "our", "over", "she", "should", "so", "some", "such", "take", "than", "that", "the", "their",
			"them", "then", "there", "these", "they", "this", "those", "to", "too", "up", "very", "was", "we",
			"were", "what", "when", "where", "which", "while", "who", "will", "with", "would", "you", "your"));

	public static StopwordHandler getInstance() {
		return instance;
	}

	public boolean isStopWord(String word) {
		// The English set is checked first, and WordUtil is asked only on a miss and only for
		// Dutch.
		return english.contains(word) || ("dutch".equals(VirtualDocParams.stemmingLanguage) && WordUtil.isStopWord(word));
	}
}
