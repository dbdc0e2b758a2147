/*
 * Strategy the semantic searcher uses to decide which cluster of one graph is compared with which
 * cluster of the other.
 */
package matching.searchers.semantic;

import java.util.Set;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoVertexSets;

/**
 * Pairs the local clusters of the first graph with those of the second.
 */
public interface ClusterAligner {
	public Set<TwoVertexSets> alignClusters(Graph g1, Graph g2, Set<Set<Integer>> clusters1, Set<Set<Integer>> clusters2);
}
