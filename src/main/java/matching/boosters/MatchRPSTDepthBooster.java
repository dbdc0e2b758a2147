/*
 * Rescores each candidate from where its groups sit in the refined process structure trees of the
 * two graphs, fetched once per call from RPSTreeCache. Each group is placed at the deepest tree
 * node holding all of it; the node's depth relative to the tree height raises the score, and the
 * share of the node's vertices outside the group lowers it. One new candidate is produced per
 * input candidate.
 */
package matching.boosters;

import java.util.Set;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.RPSTree;
import nl.rennovo.tm.is.graph.RPSTreeCache;
import nl.rennovo.tm.is.graph.RPSTreeUtil;
import nl.rennovo.tm.is.graph.TwoValuedVertexSets;
import nl.rennovo.tm.is.maths.MultiSet;

/**
 * Raises a candidate by how deep in the refined process structure trees its groups lie. A group
 * lies in the deepest fragment holding all its vertices (RPSTreeUtil.getLCAwithMaxDepth); its
 * level is (depth + 1) / (height of the tree + 1), 1 for the deepest fragments. The candidate
 * gains the weighted mean level as a share of its remaining doubt:
 * v' = v + (1-v)(depthWeight1*level1 + depthWeight2*level2)/2. Then a group that fills only part
 * of its fragment lowers the score: v' = v'(1 - (spreadWeight1*(1-fill1) + spreadWeight2*(1-fill2))/2),
 * where fill is the share of the fragment's vertices that belong to the group.
 */
public class MatchRPSTDepthBooster implements Booster {

	protected double depthWeight1;
	protected double depthWeight2;
	protected double spreadWeight1;
	protected double spreadWeight2;

	public MatchRPSTDepthBooster(double depthWeight1, double depthWeight2, double spreadWeight1, double spreadWeight2) {
		this.depthWeight1 = depthWeight1;
		this.depthWeight2 = depthWeight2;
		this.spreadWeight1 = spreadWeight1;
		this.spreadWeight2 = spreadWeight2;
	}

	public MultiSet<TwoValuedVertexSets> boost(Graph sg1, Graph sg2, MultiSet<TwoValuedVertexSets> mappings) {
		RPSTree tree1 = RPSTreeCache.getRPSTree(sg1);
		RPSTree tree2 = RPSTreeCache.getRPSTree(sg2);
		int height1 = tree1.getHeight();
		int height2 = tree2.getHeight();
		MultiSet<TwoValuedVertexSets> result = new MultiSet<TwoValuedVertexSets>();
		for (TwoValuedVertexSets m : mappings) {
			RPSTree.RPSTreeNode lca1 = RPSTreeUtil.getLCAwithMaxDepth(tree1, m.s1);
			RPSTree.RPSTreeNode lca2 = RPSTreeUtil.getLCAwithMaxDepth(tree2, m.s2);
			// Example: depth 1 in a tree of height 3 gives level (1+1)/(3+1)=0.5.
			double level1 = (depth(tree1, lca1) + 1.0) / (height1 + 1);
			double level2 = (depth(tree2, lca2) + 1.0) / (height2 + 1);
			// Example: weights 0.6 and 0.7, levels 0.5 and 1 and v=0.4 give
			// 0.4+0.6*(0.3+0.7)/2=0.7.
			double v = m.v + (1 - m.v) * (depthWeight1 * level1 + depthWeight2 * level2) / 2;
			// The fill penalty multiplies, so with both spread weights 0, as EDOCMatcher sets
			// them, this line leaves v unchanged.
			v *= 1 - (spreadWeight1 * (1 - fill(lca1, m.s1)) + spreadWeight2 * (1 - fill(lca2, m.s2))) / 2;
			result.add(new TwoValuedVertexSets(m.s1, m.s2, v));
		}
		return result;
	}

	/**
	 * Vertices outside the tree (without edges) count as lying at the root.
	 */
	protected static int depth(RPSTree tree, RPSTree.RPSTreeNode node) {
		return (node == null) ? 0 : tree.getDepth(node);
	}

	protected static double fill(RPSTree.RPSTreeNode node, Set<Integer> group) {
		// Without a node there is no fragment to compare against, so the group counts as filling
		// it and draws no penalty.
		if (node == null) return 1.0;
		Set<Integer> nodes = node.getNodesRecursive();
		int all = nodes.size();
		// After retainAll, nodes holds only the group's vertices that lie in the fragment, while
		// all keeps the fragment's full size.
		nodes.retainAll(group);
		return ((double) nodes.size()) / all;
	}
}
