/*
 * Holds global switches that VirtualDoc reads each time it builds terms and that StopwordHandler
 * reads for the language, so a change affects every later document.
 */
package matching.virtualdoc;

/**
 * How the terms of virtual documents are made from labels. The stemming language names a
 * snowball stemmer, e.g. "english" or "dutch".
 */
public class VirtualDocParams {
	public static boolean useStopwords = true;
	public static boolean useStemming = false;
	public static String stemmingLanguage = "english";
}
