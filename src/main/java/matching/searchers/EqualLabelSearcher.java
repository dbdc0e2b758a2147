/*
 * Compares every vertex of the first graph with every vertex of the second and emits a 1:1
 * candidate for each exact label match, all carrying the same fixed score.
 */
package matching.searchers;

import java.util.HashSet;
import java.util.Set;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoValuedVertexSets;
import nl.rennovo.tm.is.maths.MultiSet;

/**
 * Proposes every pair of vertices whose labels are exactly equal, each with the score given to the
 * constructor.
 */
public class EqualLabelSearcher implements Searcher {

	double score;

	public EqualLabelSearcher(double score) {
		this.score = score;
	}

	public MultiSet<TwoValuedVertexSets> search(Graph sg1, Graph sg2) {
		MultiSet<TwoValuedVertexSets> result = new MultiSet<TwoValuedVertexSets>();
		for (Integer v1 : sg1.getVertices()) {
			for (Integer v2 : sg2.getVertices()) {
				// String.equals is case-sensitive and needs a non-null label on the first graph's
				// vertex.
				if (sg1.getLabel(v1).equals(sg2.getLabel(v2))) {
					Set<Integer> s1 = new HashSet<Integer>();
					s1.add(v1);
					Set<Integer> s2 = new HashSet<Integer>();
					s2.add(v2);
					result.add(new TwoValuedVertexSets(s1, s2, score));
				}
			}
		}
		return result;
	}
}
