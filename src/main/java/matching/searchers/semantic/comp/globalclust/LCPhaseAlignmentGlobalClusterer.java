package matching.searchers.semantic.comp.globalclust;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import matching.bp.BPCache;
import matching.searchers.semantic.GlobalClusterer;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoVertexSets;

import org.jbpt.alignment.LabelEntity;
import org.jbpt.bp.RelSet;
import org.jbpt.petri.NetSystem;

/**
 * Splits each graph's part of a cluster into phases of nodes linked by weak order, then pairs
 * phases of the two graphs.
 */
public class LCPhaseAlignmentGlobalClusterer implements GlobalClusterer {

	private boolean balancedAlignment = true;
	
	public LCPhaseAlignmentGlobalClusterer(boolean balancedAlignment) {
		this.balancedAlignment = balancedAlignment;
	}
	
	@Override
	public Set<TwoVertexSets> clusterNodesOfCluster(Graph g1, Graph g2,
			TwoVertexSets cluster, Set<Integer> availableNodes1,
			Set<Integer> availableNodes2) {
		
		// Behavioural profiles come from a shared cache, keyed per graph.
		RelSet<NetSystem, LabelEntity> bp1 = BPCache.getInstance().getBPForGraph(g1);
		RelSet<NetSystem, LabelEntity> bp2 = BPCache.getInstance().getBPForGraph(g2);
		
		Set<Integer> nodes1 = new HashSet<Integer>(cluster.s1);
		Set<Integer> nodes2 = new HashSet<Integer>(cluster.s2);
		
		List<Set<Integer>> ph1 = getWeakOrderPhases(bp1, nodes1, g1);
		List<Set<Integer>> ph2 = getWeakOrderPhases(bp2, nodes2, g2);
		
		Set<TwoVertexSets> result = new HashSet<TwoVertexSets>();
		
		if (this.balancedAlignment) {
			
			// Phase i of g1 maps to position i times this ratio in g2's phases, rounded down and up
			// within them. Example: 3 and 2 phases give 2/3, so i=1 pairs with phases 0 and 1, and
			// i=2 with phase 1.
			double ratio = (double) ph2.size() / ph1.size();
			
			for (int i = 0; i < ph1.size() && Math.floor(i*ratio) < ph2.size(); i++) {
				int f = (int) Math.floor(i*ratio);
				int c = Math.min((int) Math.ceil(i*ratio), ph2.size()-1);
				
				result.add(new TwoVertexSets(ph1.get(i), ph2.get(f)));
				result.add(new TwoVertexSets(ph1.get(i), ph2.get(c)));				
			} 
			
		} else {
			
			// Pairs phase i with phase i, and the i-th from the end with its counterpart, up to
			// the shorter list. Example: 3 and 5 phases give (0,0), (2,4), (1,1), (1,3), (2,2), (0,2).
			for (int i = 0; i < ph1.size() && i < ph2.size(); i++) {
				result.add(new TwoVertexSets(ph1.get(i), ph2.get(i)));
				result.add(new TwoVertexSets(ph1.get(ph1.size()-1-i), ph2.get(ph2.size()-1-i)));
			}		
		}
		
		return result;
	}
	
	/**
	 * Phases are built by inserting nodes one at a time, so the result can depend on the set's
	 * iteration order.
	 */
	private List<Set<Integer>> getWeakOrderPhases(RelSet<NetSystem,LabelEntity> bp, Set<Integer> nodes, Graph g) {
		
		List<Set<Integer>> ph = new ArrayList<Set<Integer>>();
		
		for (Integer n : nodes) {
			ph = insertNode(ph, n, bp, g);
		}
			
		return ph;
	}

	private List<Set<Integer>> insertNode(List<Set<Integer>> ph, Integer n, RelSet<NetSystem,LabelEntity> bp, Graph g) {
		
		if (ph.isEmpty()) {
			Set<Integer> nodes = new HashSet<Integer>();
			nodes.add(n);
			ph.add(nodes);
			return ph;
		}

		// Start stops at the first phase that fails the test; end stops at the last one, scanning
		// back.
		int start = 0;
		
		while (start < ph.size() 
				&&
			   (allInSetInWeakOrderToNode(ph.get(start), n, bp, g) 
					   && !nodeInWeakOrderToOneInSet(n, ph.get(start), bp, g))) {
			start++;
		}
		
		int end = ph.size()-1;
		
		while (end >= 0
				&&
			    (!oneInSetInWeakOrderToNode(ph.get(end), n, bp, g)
					   && nodeInWeakOrderToAllInSet(n, ph.get(end), bp, g))) {
			end--;
		}
		
		// Phases start..end merge with n into one. Example: 3 phases, start=1, end=2 leave 2
		// phases. If start passes end, n becomes a new phase at start.
		if (start <= end) {
			Set<Integer> nodes = new HashSet<Integer>();
			for (int i = start; i <= end; i++) {
				nodes.addAll(ph.get(i));
			}
			nodes.add(n);
			// the remaining phases shift down after each removal
			for (int i = start; i <= end; i++) {
				ph.remove(start);
			}
			ph.add(start, nodes);
		} else {
			Set<Integer> nodes = new HashSet<Integer>();
			nodes.add(n);
			ph.add(start, nodes);
		}
		
		return ph;
	}
	
	private boolean nodeInWeakOrderToOneInSet(Integer n, Set<Integer> nodes, RelSet<NetSystem,LabelEntity> bp, Graph g) {
		for (Integer n1 : nodes) {
			if (areInWeakOrder(n, n1, bp, g)) return true;
		}
		return false;
	}
	
	private boolean nodeInWeakOrderToAllInSet(Integer n, Set<Integer> nodes, RelSet<NetSystem,LabelEntity> bp, Graph g) {
		for (Integer n1 : nodes) {
			if (!areInWeakOrder(n, n1, bp, g)) return false;
		}
		return true;
	}
	
	private boolean oneInSetInWeakOrderToNode(Set<Integer> nodes, Integer n, RelSet<NetSystem,LabelEntity> bp, Graph g) {
		for (Integer n1 : nodes) {
			if (areInWeakOrder(n1, n, bp, g)) return true;
		}
		return false;
	}
	
	private boolean allInSetInWeakOrderToNode(Set<Integer> nodes, Integer n, RelSet<NetSystem,LabelEntity> bp, Graph g) {
		for (Integer n1 : nodes) {
			if (!areInWeakOrder(n1, n, bp, g)) return false;
		}
		return true;
	}
	
	/**
	 * n1 is in weak order to n2 if n1 is in order before n2 or they interleave: then n1 can occur
	 * before n2. The relation has a direction, which the phases rest on.
	 */
	private boolean areInWeakOrder(Integer n1, Integer n2, RelSet<NetSystem,LabelEntity> bp, Graph g) {
		
		LabelEntity l1 = new LabelEntity(g.getLabel(n1));
		LabelEntity l2 = new LabelEntity(g.getLabel(n2));
		
		if (bp.areInOrder(l1, l2) || bp.areInterleaving(l1, l2)) {
			return true;
		}
		
		return false;
	}

}
