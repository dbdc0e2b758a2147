/*
 * Turns a label into its words in order, keeping repeats, through one shared instance.
 */
package matching.virtualdoc;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a label into lower-case words at every character that is not a letter or a digit.
 */
public class Tokenizer {
	private static Tokenizer instance = new Tokenizer();

	public static Tokenizer getInstance() {
		return instance;
	}

	public List<String> tokenize(String label) {
		List<String> result = new ArrayList<String>();
		// A label that starts with a separator makes split yield a leading empty string, which the
		// length check drops; e.g. " Check-invoice!" gives [check, invoice].
		for (String t : label.toLowerCase().split("[^\\p{L}\\p{N}]+")) {
			if (t.length() > 0) {
				result.add(t);
			}
		}
		return result;
	}
}
