/*
 * Returns all available nodes as one cluster, copied so later changes to availableNodes leave it
 * unchanged; an empty input still yields one empty cluster.
 */
package matching.searchers.semantic.comp.localclust;

import java.util.HashSet;
import java.util.Set;

import matching.searchers.semantic.LocalClusterer;

import nl.rennovo.tm.is.graph.Graph;

public class OneClusterLocalClusterer implements LocalClusterer {

	@Override
	public Set<Set<Integer>> clusterNodesOfGraph(Graph g, Set<Integer> availableNodes) {
		Set<Set<Integer>> result = new HashSet<Set<Integer>>();
		result.add(new HashSet<Integer>(availableNodes));
		return result;		
	}

}
