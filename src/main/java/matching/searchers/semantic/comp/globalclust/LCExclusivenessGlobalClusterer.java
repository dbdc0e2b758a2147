/*
 * Reads exclusiveness from the behavioural profile that BPCache gives for each graph, and action
 * similarity from MatchingHypothesisCalculator applied to annotations from the shared
 * AnnotationCache; both are looked up by vertex label. Groups are built for each side
 * independently and then paired in full, so the number of candidates is the product of the two
 * group counts.
 */
package matching.searchers.semantic.comp.globalclust;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import matching.bp.BPCache;
import matching.searchers.semantic.AnnotationCache;
import matching.searchers.semantic.GlobalClusterer;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoVertexSets;

import norsaVan.AnnotationType;
import norsaVan.MatchingHypothesisCalculator;
import norsaVan.dataModel.AnnotatedActivity;

import org.jbpt.alignment.LabelEntity;
import org.jbpt.bp.RelSet;
import org.jbpt.petri.NetSystem;

/**
 * Groups alternatives: each available node of a side forms a group alone, and another with the
 * available nodes of that side that are exclusive to it in the behavioural profile and whose
 * action is at least actionSim similar to its own ("send acceptance" and "send rejection" on two
 * branches of a choice). Every group of the first side pairs with every group of the second.
 */
public class LCExclusivenessGlobalClusterer implements GlobalClusterer {

	/**
	 * Inclusive lower bound on the action similarity a node must reach with a group's starting
	 * node to join that group.
	 */
	private double actionSim;

	public LCExclusivenessGlobalClusterer(double actionSim) {
		this.actionSim = actionSim;
	}

	@Override
	public Set<TwoVertexSets> clusterNodesOfCluster(Graph g1, Graph g2,
			TwoVertexSets cluster, Set<Integer> availableNodes1,
			Set<Integer> availableNodes2) {
		
		HashMap<String, AnnotatedActivity> annotatedActivities = AnnotationCache.getInstance().getAnnotationMap(g1, g2);
		
		Set<TwoVertexSets> result = new HashSet<TwoVertexSets>();
		
		Set<Set<Integer>> groups1 = getGroups(g1, cluster.s1, availableNodes1, annotatedActivities);
		Set<Set<Integer>> groups2 = getGroups(g2, cluster.s2, availableNodes2, annotatedActivities);
		
		for (Set<Integer> group1 : groups1) {
			for (Set<Integer> group2 : groups2) {
				result.add(new TwoVertexSets(group1, group2));
			}
		}
		
		return result;
	}

	private Set<Set<Integer>> getGroups(Graph g, Set<Integer> clusterNodes, Set<Integer> availableNodes, HashMap<String, AnnotatedActivity> annotatedActivities) {
		
		RelSet<NetSystem, LabelEntity> bp = BPCache.getInstance().getBPForGraph(g);
		MatchingHypothesisCalculator calculator = MatchingHypothesisCalculator.getInstance();
		
		Set<Integer> nodes = new HashSet<Integer>(clusterNodes);
		// Only nodes that are both in this side of the cluster and still available take part,
		// whether as starting nodes or as members.
		nodes.retainAll(availableNodes);
		
		Set<Set<Integer>> groups = new HashSet<Set<Integer>>();
		for (Integer n : nodes) {
			Set<Integer> group = new HashSet<Integer>();
			group.add(n);
			// A copy of the singleton is added before the group grows. If no other node qualifies,
			// the grown group equals the singleton and the set keeps just one of them.
			groups.add(new HashSet<Integer>(group));
			
			LabelEntity ln = new LabelEntity(g.getLabel(n));
			AnnotatedActivity an = annotatedActivities.get(g.getLabel(n));
			for (Integer m : nodes) {
				if (m.equals(n)) continue;
				// Each candidate member is tested against n only. Members of a group therefore
				// need not be exclusive to, or similar to, one another, and the same node can
				// appear in the groups of several starting nodes.
				if (bp.areExclusive(ln, new LabelEntity(g.getLabel(m)))
						&& calculator.sim_c(an, annotatedActivities.get(g.getLabel(m)), AnnotationType.Action) >= actionSim) {
					group.add(m);
				}
			}
			groups.add(group);
		}
		return groups;
	}
}
