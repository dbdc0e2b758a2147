/*
 * Ignores the graphs and their annotations, so every combination of clusters reaches the global
 * clusterer and the work grows with the product of the two cluster counts. An empty cluster set on
 * either side gives no pairs.
 */
package matching.searchers.semantic.comp.align;

import java.util.HashSet;
import java.util.Set;

import matching.searchers.semantic.ClusterAligner;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoVertexSets;

/**
 * Pairs every cluster of the first graph with every cluster of the second. Example: 2 by 3
 * clusters give 6 pairs.
 */
public class CartesianProductAligner implements ClusterAligner {

	@Override
	public Set<TwoVertexSets> alignClusters(Graph g1, Graph g2, Set<Set<Integer>> clusters1, Set<Set<Integer>> clusters2) {
		
		Set<TwoVertexSets> result = new HashSet<TwoVertexSets>();
		
		for (Set<Integer> c1 : clusters1) {
			for (Set<Integer> c2 : clusters2) {
				result.add(new TwoVertexSets(c1, c2));
			}
		}
		
		return result;
	}

}
