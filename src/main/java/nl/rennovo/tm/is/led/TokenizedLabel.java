/*
 * Splits a label into lower-case words and compares two labels word by word: each word scores its
 * best partner in the other label, in both directions, and the scores are averaged over all words.
 * similarity uses string edit similarity, relatedness uses WordNet relatedness of base forms.
 */
package nl.rennovo.tm.is.led;

import java.util.ArrayList;
import java.util.List;

import matching.meronymy.WordnetHandler;

import net.didion.jwnl.JWNLException;
import net.didion.jwnl.data.IndexWord;
import net.didion.jwnl.data.POS;

/**
 * A label as its lower-case words; punctuation, brackets and spaces only separate words.
 */
public class TokenizedLabel {
	
	private List<String> tokens = new ArrayList<String>();

	public TokenizedLabel(String label) {
		// A leading separator makes split return an empty first element, dropped below; "Check
		// (the) stock!" gives [check, the, stock].
		for (String t : label.toLowerCase().split("[^\\p{L}\\p{N}]+")) {
			if (!t.isEmpty()) {
				tokens.add(t);
			}
		}
	}

	/**
	 * Each word of either label scores its best string edit similarity to the words of the other;
	 * the result is the mean over the words of both labels, 1 for equal labels, 0 if one is empty.
	 */
	public double similarity(TokenizedLabel other) {
		double sum = 0;
		for (String t1 : tokens) {
			double best = 0;
			for (String t2 : other.tokens) {
				best = Math.max(best, StringEditDistance.similarity(t1, t2));
			}
			sum += best;
		}
		for (String t2 : other.tokens) {
			double best = 0;
			for (String t1 : tokens) {
				best = Math.max(best, StringEditDistance.similarity(t1, t2));
			}
			sum += best;
		}
		// "ship goods" against "ship good": ship scores 1 and goods/good 1 - 1/5 = 0.8 in each
		// direction, so (1 + 0.8 + 1 + 0.8) / 4 = 0.9.
		return sum / (tokens.size() + other.tokens.size());
	}

	/**
	 * As similarity, with the WordNet Lin relatedness of the words' base forms as nouns or as verbs,
	 * whichever is higher, in place of string similarity.
	 */
	public double relatedness(TokenizedLabel other) throws JWNLException {
		// Each word pair is scored once and reused for both directions, so WordNet is queried once
		// per pair and part of speech.
		double[][] scores = new double[tokens.size()][other.tokens.size()];
		for (int i = 0; i < tokens.size(); i++) {
			for (int j = 0; j < other.tokens.size(); j++) {
				scores[i][j] = Math.max(wordRelatedness(tokens.get(i), other.tokens.get(j), POS.NOUN, "n"),
						wordRelatedness(tokens.get(i), other.tokens.get(j), POS.VERB, "v"));
			}
		}
		double sum = 0;
		for (int i = 0; i < tokens.size(); i++) {
			double best = 0;
			for (int j = 0; j < other.tokens.size(); j++) {
				best = Math.max(best, scores[i][j]);
			}
			sum += best;
		}
		for (int j = 0; j < other.tokens.size(); j++) {
			double best = 0;
			for (int i = 0; i < tokens.size(); i++) {
				best = Math.max(best, scores[i][j]);
			}
			sum += best;
		}
		return sum / (tokens.size() + other.tokens.size());
	}

	private static double wordRelatedness(String w1, String w2, POS pos, String posName) throws JWNLException {
		return WordnetHandler.getWordRelComputer().max(baseForm(w1, pos), baseForm(w2, pos), posName);
	}

	// The word itself when WordNet has no base form for it
	private static String baseForm(String word, POS pos) throws JWNLException {
		// Takes the first base form the morphological processor finds for that part of speech.
		IndexWord w = WordnetHandler.getDict().getMorphologicalProcessor().lookupBaseForm(pos, word);
		return (w == null) ? word : w.getLemma();
	}

	@Override
	public String toString() {
		return tokens.toString();
	}
}
