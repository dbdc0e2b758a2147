/*
 * Builds a list of terms for vertices of a Graph. Subclasses call addTermsOfLabels, which
 * tokenizes each label with Tokenizer, drops stop words through StopwordHandler and can stem the
 * words, all steered by the static VirtualDocParams as they stand at call time. The resulting list
 * is what VirtualDocVSM counts and weighs.
 */
package matching.virtualdoc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nl.rennovo.tm.is.graph.Graph;

import org.tartarus.snowball.SnowballStemmer;

/**
 * The terms of a set of vertices of a graph, made from their labels as VirtualDocParams says. A
 * term occurs as often as it occurs in the labels. Documents are equal only to themselves.
 * Stop words leave a label one occurrence each, so a stop word repeated in a label stays in part.
 */
public abstract class VirtualDoc {
	/**
	 * A list, not a set, so repeated terms stay and raise the term's weight in VirtualDocVSM.
	 */
	protected List<String> terms = new ArrayList<String>();

	public Collection<String> getAllTerms() {
		return terms;
	}

	protected void addTermsOfLabels(Graph g, Set<Integer> vertices) {
		SnowballStemmer stemmer = null;
		if (VirtualDocParams.useStemming) {
			try {
				// The class name is built from the language, so "english" loads englishStemmer; if
				// loading fails, the trace is printed and words are added unstemmed.
				stemmer = (SnowballStemmer) Class.forName("org.tartarus.snowball.ext." + VirtualDocParams.stemmingLanguage + "Stemmer").newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		for (Integer v : vertices) {
			String label = g.getLabel(v);
			// Vertices without a label add no terms.
			if (label == null) {
				continue;
			}
			List<String> words = Tokenizer.getInstance().tokenize(label);
			if (VirtualDocParams.useStopwords) {
				// remove drops one occurrence of each stop word of the label
				for (String t : new HashSet<String>(words)) {
					if (StopwordHandler.getInstance().isStopWord(t)) {
						words.remove(t);
					}
				}
			}
			// Stop words are removed before stemming, so a word is tested in its unstemmed form.
			for (String t : words) {
				if (stemmer != null) {
					stemmer.setCurrent(t);
					stemmer.stem();
					t = stemmer.getCurrent();
				}
				terms.add(t);
			}
		}
	}
}
