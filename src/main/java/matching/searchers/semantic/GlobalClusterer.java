/*
 * Strategy the semantic searcher calls once per aligned pair; the available sets it receives
 * shrink between calls as candidates are kept.
 */
package matching.searchers.semantic;

import java.util.Set;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoVertexSets;

/**
 * Turns a pair of aligned clusters into candidate pairs of node groups, using only nodes that are
 * still available.
 */
public interface GlobalClusterer {
	public Set<TwoVertexSets> clusterNodesOfCluster(Graph g1, Graph g2, TwoVertexSets cluster, Set<Integer> availableNodes1, Set<Integer> availableNodes2);
}
