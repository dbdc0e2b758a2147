/*
 * Checks the English calculator's Lin relatedness on synonyms, related nouns, verbs and an unknown
 * word, and the shared relatedness computer's max per part of speech.
 */
package nl.rennovo.tm.is.labelAnalyzer.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import matching.meronymy.WordnetHandler;

public class EnglishWordRelatednessCalculatorTest {

	@Test
	public void linRelatednessOfNounsAndVerbs() {
		// Synonyms in one synset give exactly 1, while car and truck must fall strictly between
		// 0.5 and 1.
		assertEquals(1.0, EnglishWordRelatednessCalculator.getInstance().linRelatedness("car", "automobile"), 1e-9);
		double carTruck = EnglishWordRelatednessCalculator.getInstance().linRelatedness("car", "truck");
		assertTrue(carTruck > 0.5 && carTruck < 1);
		// verbs use the information content counted for Debian's verb offsets
		assertTrue(EnglishWordRelatednessCalculator.getInstance().linRelatedness("check", "verify") > 0.9);
		assertTrue(EnglishWordRelatednessCalculator.getInstance().linRelatedness("run", "walk") > 0.5);
		// An unknown word gives 0 rather than an error.
		assertEquals(0.0, EnglishWordRelatednessCalculator.getInstance().linRelatedness("asdfs", "car"), 1e-9);
	}

	@Test
	public void maxIsAtMostOne() {
		assertEquals(1.0, WordnetHandler.getWordRelComputer().max("car", "automobile", "n"), 1e-9);
		// A word compared with itself gives 1 even when WordNet lacks it. Car and automobile asked
		// as verbs give 0, since the part of speech is the third argument.
		assertEquals(1.0, WordnetHandler.getWordRelComputer().max("asdfs", "asdfs", "n"), 1e-9);
		assertEquals(0.0, WordnetHandler.getWordRelComputer().max("car", "automobile", "v"), 1e-9);
	}
}
