/*
 * Extends the one-to-one pairing with single-step growth, so the scorer also sees 1:2 and 2:1
 * candidates built around each seed. Neighbours are taken from edges in both directions, but are
 * kept only if they lie in the aligned cluster and are still available.
 */
package matching.searchers.semantic.comp.globalclust;

import java.util.HashSet;
import java.util.Set;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoVertexSets;

/**
 * Pairs every available node of one side 1:1 with every available node of the other, as
 * OneToOneGlobalClusterer does, and expands each such seed pair on one side by one graph
 * neighbour (predecessor or successor) that is available in the cluster. Example: a seed (a, x)
 * with x-y an edge gives ({a},{x}) and ({a},{x,y}).
 */
public class ExpansionGlobalClusterer extends OneToOneGlobalClusterer {

	@Override
	public Set<TwoVertexSets> clusterNodesOfCluster(Graph g1, Graph g2,
			TwoVertexSets cluster, Set<Integer> availableNodes1,
			Set<Integer> availableNodes2) {
		
		Set<TwoVertexSets> result = new HashSet<TwoVertexSets>();
		
		for (TwoVertexSets seed : super.clusterNodesOfCluster(g1, g2, cluster, availableNodes1, availableNodes2)) {
			// Only the first node of each side of a seed is used, on the assumption that seeds
			// have exactly one node per side.
			Integer n1 = seed.s1.iterator().next();
			Integer n2 = seed.s2.iterator().next();
			result.add(seed);
			
			for (Integer m1 : getNeighbours(g1, n1, cluster.s1, availableNodes1)) {
				// Each expansion starts from a fresh pair, so exactly one neighbour is added to
				// exactly one side; two neighbours are never added together.
				TwoVertexSets expanded = new TwoVertexSets(n1, n2);
				expanded.s1.add(m1);
				result.add(expanded);
			}
			for (Integer m2 : getNeighbours(g2, n2, cluster.s2, availableNodes2)) {
				TwoVertexSets expanded = new TwoVertexSets(n1, n2);
				expanded.s2.add(m2);
				result.add(expanded);
			}
		}
		
		return result;
	}

	private Set<Integer> getNeighbours(Graph g, Integer n, Set<Integer> clusterNodes, Set<Integer> availableNodes) {
		Set<Integer> neighbours = new HashSet<Integer>(g.getPredecessorsOfVertex(n));
		neighbours.addAll(g.getSuccessorsOfVertex(n));
		// A neighbour must pass both filters: it must belong to this side of the cluster and still
		// be available. The node itself is removed in case it has a self-loop.
		neighbours.retainAll(clusterNodes);
		neighbours.retainAll(availableNodes);
		neighbours.remove(n);
		return neighbours;
	}
}
