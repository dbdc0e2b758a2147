/*
 * Weighs and compares virtual documents. The constructor counts document frequencies once over the
 * given set, vector lazily builds and caches each document's weights, and cosineForVirtualDocs
 * compares two cached vectors. A term never seen by the constructor is weighed as if its df were
 * 1.
 */
package matching.virtualdoc;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A vector space model over a set of virtual documents. A term weighs its count in the document
 * times 3 + log2(N/df), where N is the number of documents and df the number holding the term:
 * rarer terms weigh more, and a term in every document still counts.
 */
public class VirtualDocVSM {
	private int documentCount;
	private Map<String, Integer> documentFrequency = new HashMap<String, Integer>();
	/**
	 * Keyed by the documents themselves, which are equal only to themselves, so each object gets
	 * its own entry.
	 */
	private Map<VirtualDoc, Map<String, Double>> vectors = new HashMap<VirtualDoc, Map<String, Double>>();

	public VirtualDocVSM(Set<VirtualDoc> docs) {
		documentCount = docs.size();
		for (VirtualDoc doc : docs) {
			// A set, so a term repeated in one document adds only 1 to its df.
			for (String t : new HashSet<String>(doc.getAllTerms())) {
				Integer df = documentFrequency.get(t);
				documentFrequency.put(t, (df == null) ? 1 : df + 1);
			}
		}
	}

	/**
	 * Made once per document: a searcher compares each document with every document of the other
	 * graph.
	 */
	private Map<String, Double> vector(VirtualDoc doc) {
		Map<String, Double> result = vectors.get(doc);
		if (result != null) {
			return result;
		}
		result = new HashMap<String, Double>();
		vectors.put(doc, result);
		for (String t : doc.getAllTerms()) {
			Integer df = documentFrequency.get(t);
			// Each occurrence adds the same weight, so the count multiplies it; e.g. N=4 and df=1
			// give 3+log2(4)=5 per occurrence, so two occurrences weigh 10, while df=4 gives 3.
			double idf = 3.0 + Math.log((double) documentCount / ((df == null) ? 1 : df)) / Math.log(2.0);
			Double w = result.get(t);
			result.put(t, ((w == null) ? 0.0 : w) + idf);
		}
		return result;
	}

	/**
	 * The cosine of the two documents' vectors; 0 when either has no terms.
	 */
	public double cosineForVirtualDocs(VirtualDoc doc1, VirtualDoc doc2) {
		Map<String, Double> v1 = vector(doc1);
		Map<String, Double> v2 = vector(doc2);
		double dot = 0.0, n1 = 0.0, n2 = 0.0;
		// The dot product runs over v1's terms only, since a term missing from v2 adds nothing to
		// it.
		for (Map.Entry<String, Double> e : v1.entrySet()) {
			Double w2 = v2.get(e.getKey());
			if (w2 != null) {
				dot += e.getValue() * w2;
			}
			n1 += e.getValue() * e.getValue();
		}
		for (Double w : v2.values()) {
			n2 += w * w;
		}
		return (n1 * n2 == 0.0) ? 0.0 : dot / Math.sqrt(n1 * n2);
	}
}
