/*
 * getGroups builds the groups of each side independently, from that side of the aligned cluster
 * restricted to available nodes. clusterNodesOfCluster then pairs every first-side group with
 * every second-side group, so the result size is the product of the two group counts once
 * duplicate groups have collapsed.
 */
package matching.searchers.semantic.comp.globalclust;

import java.util.HashSet;
import java.util.Set;

import matching.searchers.semantic.GlobalClusterer;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoVertexSets;

/**
 * Groups nodes by graph distance: for each available node of a side and each distance d from 0 to
 * maxGroupDistance, the available nodes of that side reachable from it in at most d steps form a
 * group. Every group of the first side pairs with every group of the second. Example: on a
 * sequence a-b-c with maxGroupDistance 1 the groups are {a}, {a,b}, {b}, {b,c} and {c}.
 */
public class GraphDistanceGlobalClusterer implements GlobalClusterer {

	/**
	 * A value of 0 gives only singleton groups; a negative value gives no groups at all and so no
	 * candidates.
	 */
	private int maxGroupDistance;

	public GraphDistanceGlobalClusterer(int maxGroupDistance) {
		this.maxGroupDistance = maxGroupDistance;
	}

	@Override
	public Set<TwoVertexSets> clusterNodesOfCluster(Graph g1, Graph g2,
			TwoVertexSets cluster, Set<Integer> availableNodes1,
			Set<Integer> availableNodes2) {
		
		Set<TwoVertexSets> result = new HashSet<TwoVertexSets>();
		
		Set<Set<Integer>> groups1 = getGroups(g1, cluster.s1, availableNodes1);
		Set<Set<Integer>> groups2 = getGroups(g2, cluster.s2, availableNodes2);
		
		for (Set<Integer> group1 : groups1) {
			for (Set<Integer> group2 : groups2) {
				result.add(new TwoVertexSets(group1, group2));
			}
		}
		
		return result;
	}

	/**
	 * Steps follow the edges' direction and pass only through available nodes of the cluster.
	 */
	private Set<Set<Integer>> getGroups(Graph g, Set<Integer> clusterNodes, Set<Integer> availableNodes) {
		Set<Integer> nodes = new HashSet<Integer>(clusterNodes);
		nodes.retainAll(availableNodes);
		
		Set<Set<Integer>> groups = new HashSet<Set<Integer>>();
		for (Integer n : nodes) {
			Set<Integer> group = new HashSet<Integer>();
			group.add(n);
			Set<Integer> frontier = new HashSet<Integer>(group);
			// At d = 0 only the start node is recorded. Each later round adds the successors of
			// the last frontier that are not yet in the group.
			for (int d = 0; d <= maxGroupDistance; d++) {
				if (d > 0) {
					Set<Integer> next = new HashSet<Integer>();
					for (Integer m : frontier) {
						next.addAll(g.getSuccessorsOfVertex(m));
					}
					next.retainAll(nodes);
					next.removeAll(group);
					group.addAll(next);
					// When a round adds nothing, the frontier becomes empty and later rounds
					// record the same group again, which the set of groups absorbs.
					frontier = next;
				}
				// A copy is stored because group keeps growing; storing the live set would change
				// an element of a HashSet after it was inserted.
				groups.add(new HashSet<Integer>(group));
			}
		}
		return groups;
	}
}
