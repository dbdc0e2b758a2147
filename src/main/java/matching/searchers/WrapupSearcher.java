/*
 * Checks all vertex pairs across the two graphs, which is quadratic, and keeps each pair whose
 * edit similarity reaches the cutoff as a 1:1 candidate scored by that similarity.
 */
package matching.searchers;

import java.util.HashSet;
import java.util.Set;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoValuedVertexSets;
import nl.rennovo.tm.is.led.StringEditDistance;
import nl.rennovo.tm.is.maths.MultiSet;

/**
 * Proposes every 1:1 pair of vertices whose label similarity (string edit distance) is at least
 * the cutoff, scored by that similarity.
 */
public class WrapupSearcher implements Searcher {

	double cutoff;

	public WrapupSearcher(double cutoff) {
		this.cutoff = cutoff;
	}

	public MultiSet<TwoValuedVertexSets> search(Graph sg1, Graph sg2) {
		MultiSet<TwoValuedVertexSets> result = new MultiSet<TwoValuedVertexSets>();
		for (Integer v1 : sg1.getVertices()) {
			for (Integer v2 : sg2.getVertices()) {
				double sim = StringEditDistance.similarity(sg1.getLabel(v1), sg2.getLabel(v2));
				// The bound is inclusive: with EDOCMatcher's cutoff 0.3, a pair at exactly 0.3 is
				// kept.
				if (sim >= cutoff) {
					Set<Integer> s1 = new HashSet<Integer>();
					s1.add(v1);
					Set<Integer> s2 = new HashSet<Integer>();
					s2.add(v2);
					result.add(new TwoValuedVertexSets(s1, s2, sim));
				}
			}
		}
		return result;
	}
}
