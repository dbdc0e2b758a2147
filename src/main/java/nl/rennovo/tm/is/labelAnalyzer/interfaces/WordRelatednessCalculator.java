/*
 * Declares a single operation that scores how related two words are.
 */
package nl.rennovo.tm.is.labelAnalyzer.interfaces;

public interface WordRelatednessCalculator {
    double linRelatedness(String word1, String word2);
}
