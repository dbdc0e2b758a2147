/*
 * Builds its vertex sets from the RPST that RPSTreeCache returns for each graph. It then hands
 * them to the shared searchDocs of StandardVirtualDocForDistanceSetSearcher, which builds the
 * documents, the common vector space model and the cosine comparisons.
 */
package matching.searchers.virtualdoc;

import java.util.HashSet;
import java.util.Set;

import matching.searchers.Searcher;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.RPSTree;
import nl.rennovo.tm.is.graph.RPSTreeCache;
import nl.rennovo.tm.is.graph.RPSTreeUtil;
import nl.rennovo.tm.is.graph.TwoValuedVertexSets;
import nl.rennovo.tm.is.maths.MultiSet;

/**
 * Single vertices, and the components of the structure tree from the leaves' parents up to the
 * given depth, each with and without its boundary vertices, form virtual documents. Every pair of
 * documents of the two graphs whose cosine is at least the cutoff is a candidate.
 */
public class StandardVirtualDocForComponentSearcher implements Searcher {
	private int maxDepth;
	private double cutoff;
	/**
	 * Selects ContextVirtualDoc instead of StandardVirtualDoc inside searchDocs.
	 */
	private boolean useContext;

	public StandardVirtualDocForComponentSearcher(int maxDepth, double cutoff, boolean useContext) {
		this.maxDepth = maxDepth;
		this.cutoff = cutoff;
		this.useContext = useContext;
	}

	public MultiSet<TwoValuedVertexSets> search(Graph sg1, Graph sg2) {
		return StandardVirtualDocForDistanceSetSearcher.searchDocs(sg1, componentSets(sg1), sg2, componentSets(sg2), cutoff, useContext);
	}

	private Set<Set<Integer>> componentSets(Graph g) {
		Set<Set<Integer>> result = new HashSet<Set<Integer>>();
		for (Integer v : g.getVertices()) {
			Set<Integer> single = new HashSet<Integer>();
			single.add(v);
			result.add(single);
		}
		RPSTree tree = RPSTreeCache.getRPSTree(g);
		for (RPSTree.RPSTreeNode component : RPSTreeUtil.getAllParentsForNodes(tree.getRootNode().getLeafs())) {
			// Walks upward from each starting component: depth 1 is the component itself, depth 2
			// its parent, and so on, stopping early at the root, whose parent is null. Example:
			// maxDepth 2 adds a component and its parent; maxDepth 0 adds only the singletons.
			for (int depth = 1; depth <= maxDepth && component != null; depth++, component = component.getParent()) {
				Set<Integer> nodes = component.getNodesRecursive();
				result.add(nodes);
				Set<Integer> inner = RPSTreeUtil.removeBoundaryNodesFromComponentNodeSet(component, nodes);
				// A component made up only of boundary vertices leaves an empty inner set, which
				// is not added.
				if (!inner.isEmpty()) {
					result.add(inner);
				}
			}
		}
		return result;
	}
}
