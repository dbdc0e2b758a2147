package matching.virtualdoc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import nl.rennovo.tm.is.graph.Graph;

import org.tartarus.snowball.SnowballStemmer;

/**
 * The terms of a set of vertices of a graph, made from their labels as VirtualDocParams says. A
 * term occurs as often as it occurs in the labels. Documents are equal only to themselves.
 */
public abstract class VirtualDoc {
	protected List<String> terms = new ArrayList<String>();

	public Collection<String> getAllTerms() {
		return terms;
	}

	protected void addTermsOfLabels(Graph g, Set<Integer> vertices) {
		SnowballStemmer stemmer = null;
		if (VirtualDocParams.useStemming) {
			try {
				stemmer = (SnowballStemmer) Class.forName("org.tartarus.snowball.ext." + VirtualDocParams.stemmingLanguage + "Stemmer").newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		for (Integer v : vertices) {
			String label = g.getLabel(v);
			if (label == null) {
				continue;
			}
			for (String t : Tokenizer.getInstance().tokenize(label)) {
				if (VirtualDocParams.useStopwords && StopwordHandler.getInstance().isStopWord(t)) {
					continue;
				}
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
