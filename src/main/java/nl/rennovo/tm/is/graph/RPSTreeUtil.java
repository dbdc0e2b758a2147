/*
 * Static helpers over an RPSTree: collect the distinct parents of tree nodes, find the deepest
 * tree node whose subtree holds every given vertex, and keep only the component vertices that both
 * start and end an edge in that component.
 */
package nl.rennovo.tm.is.graph;

import com.mallardsoft.tuple.Pair;

import java.util.HashSet;
import java.util.Set;

import nl.rennovo.tm.is.maths.MultiSet;

public class RPSTreeUtil {
	
	public static MultiSet<RPSTree.RPSTreeNode> getAllParentsForNodes(MultiSet<RPSTree.RPSTreeNode> nodes) {
		MultiSet<RPSTree.RPSTreeNode> parents = new MultiSet<RPSTree.RPSTreeNode>();
		for (RPSTree.RPSTreeNode n : nodes) {
			// Roots have no parent and are skipped; the contains check adds a parent shared by
			// several children only once.
			if (n.getParent() == null || parents.contains(n.getParent()))
				continue;
			parents .add(n.getParent());
		}
		return parents;
	}

	public static RPSTree.RPSTreeNode getLCAwithMaxDepth(RPSTree tree, Set<Integer> nodes) {
		RPSTree.RPSTreeNode lca = null;
		int maxDepth = -1;

		// Each leaf holding any given vertex climbs until its subtree holds all of them or it
		// reaches the root; with an empty vertex set no leaf qualifies and null is returned.
		for (RPSTree.RPSTreeNode treeNode : tree.getRootNode().getLeafs()) {
			RPSTree.RPSTreeNode potentialLCA = null;
			for (Integer n : nodes) {
				if (treeNode.getNodesRecursive().contains(n)) {
					potentialLCA = treeNode;
					break;
				}
			}
			if (potentialLCA != null) {
				while (!potentialLCA.getNodesRecursive().containsAll(nodes)
						&& !potentialLCA.equals(tree.getRootNode())) {
					potentialLCA = potentialLCA.getParent();
				}
				// Strict comparison keeps the first candidate found when two share the deepest
				// level.
				if (tree.getDepth(potentialLCA) > maxDepth) {
					maxDepth = tree.getDepth(potentialLCA);
					lca = potentialLCA;
				}
			}
		}
		return lca;
	}
	
	public static Set<Integer> removeBoundaryNodesFromComponentNodeSet(RPSTree.RPSTreeNode component,
			Set<Integer> nodeSet) {
		Set<Integer> result = new HashSet<Integer>();

		for (Integer n : nodeSet) {
			boolean foundIncoming = false;
			boolean foundOutgoing = false;
			for (Pair<Integer,Integer> edge : component.getEdges()) {
				// n is kept only if it is the second element of some edge and the first element of
				// some edge, so vertices with only one of the two drop out.
				foundIncoming |= Pair.get2(edge).equals(n);
				foundOutgoing |= Pair.get1(edge).equals(n);
			}
			if (foundIncoming && foundOutgoing) {
				result.add(n);
			}
		}
		return result;
	}
}
