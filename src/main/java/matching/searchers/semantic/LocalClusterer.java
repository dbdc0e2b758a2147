/*
 * Strategy the semantic searcher calls once per graph, before any alignment or scoring takes
 * place.
 */
package matching.searchers.semantic;

import java.util.Set;

import nl.rennovo.tm.is.graph.Graph;

/**
 * Splits the available nodes of one graph into clusters.
 */
public interface LocalClusterer {
	public Set<Set<Integer>> clusterNodesOfGraph(Graph g, Set<Integer> availableNodes);
}
