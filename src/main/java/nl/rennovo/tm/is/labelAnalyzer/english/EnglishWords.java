/*
 * Answers word-class questions about English words through the WordNet dictionary that
 * WordnetHandler holds. isActionNoun and getBaseVerb try the verb entry first and only then fall
 * back to getDerivedVerb, which follows the noun's nominalization links to a verb.
 */
package nl.rennovo.tm.is.labelAnalyzer.english;

import java.util.Arrays;
import java.util.List;

import matching.meronymy.WordnetHandler;

import net.didion.jwnl.JWNLException;
import net.didion.jwnl.data.IndexWord;
import net.didion.jwnl.data.POS;
import net.didion.jwnl.data.Pointer;
import net.didion.jwnl.data.PointerType;
import net.didion.jwnl.data.Synset;
import net.didion.jwnl.data.Word;

/**
 * English word classes and base forms for the label categorizer and deriver, read from WordNet.
 * Words are looked up in lower case; WordNet's morphology maps inflected forms to their base
 * ("checks", "checking" to "check").
 */
class EnglishWords {

	private static final String[] PREP_ARRAY = new String[] {"about", "above", "across", "after", "against", "along",
		"among", "around", "at", "before", "behind", "below", "beside", "between", "by", "during", "for", "from", "in",
		"inside", "into", "near", "of", "on", "onto", "over", "per", "since", "through", "to", "towards", "under",
		"until", "upon", "via", "with", "within", "without"};

	/**
	 * A fixed-size list backed by PREP_ARRAY: add and remove throw UnsupportedOperationException,
	 * and contains scans all 38 words.
	 */
	static final List<String> PREPS = Arrays.asList(PREP_ARRAY);

	static boolean isVerb(String word) throws JWNLException {
		return WordnetHandler.getDict().lookupIndexWord(POS.VERB, word) != null;
	}

	static boolean isNoun(String word) throws JWNLException {
		return WordnetHandler.getDict().lookupIndexWord(POS.NOUN, word) != null;
	}

	/**
	 * A noun that names an action: a gerund ("checking") or a noun without a verb reading that
	 * WordNet derives from a verb, other than a person ("verification", but not "applicant").
	 */
	static boolean isActionNoun(String word) throws JWNLException {
		IndexWord verb = WordnetHandler.getDict().lookupIndexWord(POS.VERB, word);
		if (verb != null) {
			// A verb entry counts only as a gerund: "checking" has lemma "check" and counts, while
			// "bring" is its own lemma and does not. The lemma comparison relies on a lower-case
			// word.
			return word.endsWith("ing") && !verb.getLemma().equals(word);
		}
		// Person senses are skipped here, so nouns for people derived from verbs are not action
		// nouns.
		return getDerivedVerb(word, true) != null;
	}

	/**
	 * The verb a word stands for: its base form if it is a verb, else the verb its noun is derived
	 * from, else the word itself.
	 */
	static String getBaseVerb(String word) throws JWNLException {
		IndexWord verb = WordnetHandler.getDict().lookupIndexWord(POS.VERB, word);
		if (verb != null) {
			return verb.getLemma();
		}
		// Unlike isActionNoun, person senses are kept, so any nominalization link can supply the
		// verb.
		String derived = getDerivedVerb(word, false);
		return (derived != null) ? derived : word;
	}

	/**
	 * Of the verbs WordNet links to the noun's senses, the one sharing the longest start with the
	 * noun ("approval" gives "approve" rather than "approbate").
	 */
	private static String getDerivedVerb(String word, boolean skipPersons) throws JWNLException {
		IndexWord noun = WordnetHandler.getDict().lookupIndexWord(POS.NOUN, word);
		if (noun == null) return null;
		String best = null;
		int bestPrefix = -1;
		for (Synset sense : noun.getSenses()) {
			if (skipPersons && sense.getLexFileName().equals("noun.person")) continue;
			for (Pointer p : sense.getPointers(PointerType.NOMINALIZATION)) {
				// Keeps links to a verb whose source is this very noun, not another word of the
				// same synset.
				if (p.getTargetPOS() != POS.VERB || !(p.getSource() instanceof Word)) continue;
				if (!((Word) p.getSource()).getLemma().equalsIgnoreCase(noun.getLemma())) continue;
				String verb = ((Word) p.getTarget()).getLemma();
				// bestPrefix starts at -1, so even a verb sharing no letter is taken, and only a
				// strictly longer start replaces it; ties keep the first found ("approve" shares 6
				// letters with "approval", "approbate" 5).
				int prefix = 0;
				while (prefix < verb.length() && prefix < word.length() && verb.charAt(prefix) == word.charAt(prefix)) prefix++;
				if (prefix > bestPrefix) {
					best = verb;
					bestPrefix = prefix;
				}
			}
		}
		return best;
	}
}
