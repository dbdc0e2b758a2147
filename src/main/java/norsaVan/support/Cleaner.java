/*
 * Collapses line breaks and white space in a label into single spaces.
 */
package norsaVan.support;

/**
 * Normalises activity labels before they are analysed.
 */
public class Cleaner {
	/**
	 * Turns the literal and real line breaks and every run of white space into one space, and
	 * trims the result.
	 */
	public static String cleanLabel(String label) {
		// The first replace catches the two-character text backslash-n, which the white-space
		// pattern does not match.
		return label.replace("\\n", " ").replaceAll("\\s+", " ").trim();
	}
}
