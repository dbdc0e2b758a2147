/*
 * Computes Lin similarity between two words from a dictionary's synsets. A sense's information
 * content (IC) is -log10 of its word count divided by the dictionary total. The result is the best
 * 2·IC(lowest common subsumer) / (IC(sense1) + IC(sense2)) over all sense pairs.
 */
package nl.rennovo.tm.is.led;

import java.util.HashMap;
import java.util.Map;

import nl.rennovo.tm.is.dictionary.Dictionary;

public class WordSimilarityLin {
	Dictionary dictionaryAccessor;
	
	public WordSimilarityLin(Dictionary dictionaryAccessor) {
		this.dictionaryAccessor = dictionaryAccessor;
	}
	
	public double similarity(String word1, String word2) {
		String[] senses1 = dictionaryAccessor.getSynsetIdsContaining(word1);
		String[] senses2 = dictionaryAccessor.getSynsetIdsContaining(word2);
		
		double totalWordCount = dictionaryAccessor.getTotalWordCount();
		
		Map<String, Double> senseToIC = new HashMap<String, Double>();
		
		for(String sense : senses1) {
			senseToIC.put(sense, -Math.log10(dictionaryAccessor.getWordCount(sense) / totalWordCount));
		}
		
		for(String sense : senses2) {
			senseToIC.put(sense, -Math.log10(dictionaryAccessor.getWordCount(sense) / totalWordCount));
		}
		
		// Because the best score starts at 0, a word with no senses makes the method return 0.
		double highestSimilarity = 0;
		for(String sense1 : senses1) {
			for(String sense2 : senses2) {
				String lso = dictionaryAccessor.getLSO(sense1, sense2);
				// When two senses have no common subsumer, lsoIC stays 0, so that pair scores 0.
				double lsoIC = 0;
				if(lso != null) {
					// A subsumer's IC is computed once and cached, because the same subsumer can
					// recur across many sense pairs.
					if(senseToIC.get(lso) == null) {
						lsoIC = -Math.log10(dictionaryAccessor.getWordCount(lso) / totalWordCount);
						senseToIC.put(lso, lsoIC);
					}
					lsoIC = senseToIC.get(lso);
				}
				// Example with a total of 10000: counts of 10, 100 and 1000 give ICs of 3, 2 and
				// 1, so the score is 2·1/(3+2) = 0.4.
				double similarity = (2 * lsoIC) / (senseToIC.get(sense1) + senseToIC.get(sense2));
				if(similarity > highestSimilarity) {
					highestSimilarity = similarity;
				}
			}
		}
		
		return highestSimilarity;
	}
}
