/*
 * Pairs each still-available node of the cluster's first side with each still-available node of
 * its second side, one pair per combination; availableNodes1 and availableNodes2 are only read.
 */
package matching.searchers.semantic.comp.globalclust;

import java.util.HashSet;
import java.util.Set;

import matching.searchers.semantic.GlobalClusterer;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoVertexSets;

public class OneToOneGlobalClusterer implements GlobalClusterer {

	@Override
	public Set<TwoVertexSets> clusterNodesOfCluster(Graph g1, Graph g2,
			TwoVertexSets cluster, Set<Integer> availableNodes1,
			Set<Integer> availableNodes2) {
		
		Set<TwoVertexSets> result = new HashSet<TwoVertexSets>();
		
		for (Integer n1 : cluster.s1) {
			
			// if the node has already been matched, skip
			if (!availableNodes1.contains(n1)) continue;
				
			for (Integer n2 : cluster.s2) {
				
				// if the node has already been matched, skip
				if (!availableNodes2.contains(n2)) continue;
					
				// Example: sides {1,2} and {5} with node 2 unavailable yield only (1,5); an empty
				// or fully matched side yields an empty set.
				result.add(new TwoVertexSets(n1, n2));			
			}	
		}
		
		return result;
	}

}
