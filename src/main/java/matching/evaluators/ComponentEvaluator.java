/*
 * Scores how closely the groups of a mapping sit at matching tree depths. initEvaluator fetches
 * both trees and their heights once; evaluate then scores each group from the depth gap between
 * its two sides and averages over the groups.
 */
package matching.evaluators;

import java.util.Set;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.RPSTree;
import nl.rennovo.tm.is.graph.RPSTreeCache;
import nl.rennovo.tm.is.graph.RPSTreeUtil;
import nl.rennovo.tm.is.graph.TwoVertexSets;

/**
 * Scores whether the groups of a mapping sit at the same place in the two refined process
 * structure trees. A group side lies in the deepest fragment that holds all its vertices
 * (RPSTreeUtil.getLCAwithMaxDepth); a group scores 1 - |depth1 - depth2| / (height1 + height2),
 * and the mapping the mean over its groups (1 for no groups).
 */
public class ComponentEvaluator implements Evaluator {

	protected RPSTree tree1;
	protected RPSTree tree2;
	protected int height1;
	protected int height2;

	public void initEvaluator(Graph sg1, Graph sg2) {
		tree1 = RPSTreeCache.getRPSTree(sg1);
		tree2 = RPSTreeCache.getRPSTree(sg2);
		height1 = tree1.getHeight();
		height2 = tree2.getHeight();
	}

	public double evaluate(Graph sg1, Graph sg2, Set<TwoVertexSets> mapping) {
		if (mapping.isEmpty()) return 1.0;
		double sum = 0;
		for (TwoVertexSets group : mapping) {
			int difference = Math.abs(depth(tree1, group.s1) - depth(tree2, group.s2));
			// Two flat trees (both heights 0) give every group 1, which also keeps the division
			// defined. Example: heights 2 and 3 with depths 1 and 3 give 1-2/5=0.6.
			sum += (height1 + height2 == 0) ? 1.0 : 1.0 - ((double) difference) / (height1 + height2);
		}
		return sum / mapping.size();
	}

	/**
	 * Depth of the deepest fragment holding all the vertices; vertices outside the tree count as
	 * lying at the root.
	 */
	protected static int depth(RPSTree tree, Set<Integer> vertices) {
		RPSTree.RPSTreeNode lca = RPSTreeUtil.getLCAwithMaxDepth(tree, vertices);
		return (lca == null) ? 0 : tree.getDepth(lca);
	}
}
