/*
 * Computes the Levenshtein distance with two rolling rows and scales it into a similarity between
 * 0 and 1 by the longer string.
 */
package nl.rennovo.tm.is.led;

/**
 * Levenshtein edit distance between strings.
 */
public class StringEditDistance {

	/**
	 * The number of single-character insertions, deletions and substitutions that turn s into t.
	 */
	public static int editDistance(String s, String t) {
		int[] previous = new int[t.length() + 1];
		int[] current = new int[t.length() + 1];
		for (int j = 0; j <= t.length(); j++) {
			previous[j] = j;
		}
		for (int i = 1; i <= s.length(); i++) {
			current[0] = i;
			for (int j = 1; j <= t.length(); j++) {
				int substitution = previous[j - 1] + (s.charAt(i - 1) == t.charAt(j - 1) ? 0 : 1);
				// Diagonal plus cost for match or substitution, above plus 1 for deletion, left
				// plus 1 for insertion; after the swap previous holds the finished row, and for an
				// empty s it stays 0..|t|.
				current[j] = Math.min(substitution, Math.min(previous[j], current[j - 1]) + 1);
			}
			int[] swap = previous;
			previous = current;
			current = swap;
		}
		return previous[t.length()];
	}

	/**
	 * 1 minus the edit distance divided by the length of the longer string: 1 for equal strings,
	 * 0 for strings with nothing in common.
	 */
	public static double similarity(String s, String t) {
		int longest = Math.max(s.length(), t.length());
		// Two empty strings give 1 without dividing by zero; "chek" against "check" gives 1 - 1/5
		// = 0.8.
		return (longest == 0) ? 1.0 : 1.0 - ((double) editDistance(s, t)) / longest;
	}
}
