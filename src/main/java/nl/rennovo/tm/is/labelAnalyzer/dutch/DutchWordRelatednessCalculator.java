/*
 * Lazily created singleton that rates word relatedness by handing both words to a Lin similarity
 * measure built over the shared SQLite-backed dictionary.
 */
package nl.rennovo.tm.is.labelAnalyzer.dutch;

import nl.rennovo.tm.is.dictionary.Dictionary;
import nl.rennovo.tm.is.dictionary.DictionarySQLite;
import nl.rennovo.tm.is.labelAnalyzer.interfaces.WordRelatednessCalculator;
import nl.rennovo.tm.is.led.WordSimilarityLin;

public class DutchWordRelatednessCalculator implements WordRelatednessCalculator {
	
	private static DutchWordRelatednessCalculator singleton;
	private Dictionary dict = DictionarySQLite.getInstance();
	/**
	 * Built once with the instance, so every call reuses the same dictionary and measure.
	 */
	private WordSimilarityLin wsl = new WordSimilarityLin(dict);
	
	private DutchWordRelatednessCalculator() {
		
	}
	
	public static WordRelatednessCalculator getInstance() {
		if (singleton == null)
			singleton = new DutchWordRelatednessCalculator();
		return singleton;
	}

	@Override
	public double linRelatedness(String word1, String word2) {
		return wsl.similarity(word1, word2);
	}

}
