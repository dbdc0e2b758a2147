/*
 * getDict initializes JWNL at most once: it reads the properties resource, swaps in the dictionary
 * directory and hands the rewritten XML to JWNL.initialize; later calls go straight to
 * Dictionary.getInstance. getWordRelComputer hands out one shared WordRelComputer.
 */
package matching.meronymy;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import net.didion.jwnl.JWNL;
import net.didion.jwnl.dictionary.Dictionary;

import nl.rennovo.tm.is.labelAnalyzer.english.EnglishWordRelatednessCalculator;

/**
 * Shared access to English WordNet: the JWNL dictionary, set up once from /jwnl_properties.xml
 * (Debian's /usr/share/wordnet, or the directory in the system property wordnet.dict), and Lin
 * relatedness of words.
 */
public class WordnetHandler {
	
	private static final String DICTIONARY_PATH = "/usr/share/wordnet";
	
	private static WordRelComputer wordRelComputer = null;

	/**
	 * Synchronized so concurrent first calls do not initialize JWNL twice.
	 */
	public static synchronized Dictionary getDict() {
		if (!JWNL.isInitialized()) {
			try (InputStream in = WordnetHandler.class.getResourceAsStream("/jwnl_properties.xml")) {
				String properties = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				// Only the exact quoted default path is replaced, so the resource must spell it as
				// a quoted value for wordnet.dict to take effect.
				properties = properties.replace("\"" + DICTIONARY_PATH + "\"", "\"" + System.getProperty("wordnet.dict", DICTIONARY_PATH) + "\"");
				JWNL.initialize(new ByteArrayInputStream(properties.getBytes(StandardCharsets.UTF_8)));
			} catch (Exception e) {
				// Any failure, including a missing resource that leaves in null, surfaces here
				// with the cause kept.
				throw new IllegalStateException("Cannot open WordNet through /jwnl_properties.xml", e);
			}
		}
		return Dictionary.getInstance();
	}

	public static WordRelComputer getWordRelComputer() {
		if (wordRelComputer == null) {
			wordRelComputer = new WordRelComputer();
		}
		return wordRelComputer;
	}

	public static class WordRelComputer {
		/**
		 * Highest Lin relatedness over the senses of both words with part of speech pos (n, v, a
		 * or r), at most 1.
		 */
		public double max(String w1, String w2, String pos) {
			// Both words are suffixed with '#' and pos before lookup; values above 1 from the
			// calculator are capped at 1.
			return Math.min(1.0, EnglishWordRelatednessCalculator.getInstance().linRelatedness(w1 + "#" + pos, w2 + "#" + pos));
		}
	}
}
