package matching.searchers.semantic.comp.globalclust;

import java.util.HashSet;
import java.util.Set;

import matching.searchers.semantic.GlobalClusterer;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.RPSTree;
import nl.rennovo.tm.is.graph.RPSTreeCache;
import nl.rennovo.tm.is.graph.RPSTreeUtil;
import nl.rennovo.tm.is.graph.TwoVertexSets;
import nl.rennovo.tm.is.maths.MultiSet;

public class TreeFragmentGlobalClusterer implements GlobalClusterer {

	protected int maxFragmentDepth;
	
	public TreeFragmentGlobalClusterer(int maxFragmentDepth) {
		this.maxFragmentDepth = maxFragmentDepth;
	}
	
	@Override
	public Set<TwoVertexSets> clusterNodesOfCluster(Graph g1, Graph g2,
			TwoVertexSets cluster, Set<Integer> availableNodes1,
			Set<Integer> availableNodes2) {
		
		Set<TwoVertexSets> result = new HashSet<TwoVertexSets>();
		
		Set<Set<Integer>> groups1 = getNodeSetsForGraph(g1, availableNodes1);
		Set<Set<Integer>> groups2 = getNodeSetsForGraph(g2, availableNodes2);
		
		for (Set<Integer> group1 : groups1) {
			for (Set<Integer> group2 : groups2) {
				result.add(new TwoVertexSets(group1, group2));
			}
		}
		
		return result;
	}

	/**
	 * Collects node sets of tree fragments at several depths above the leaves' parents, each with
	 * and without boundary nodes.
	 */
	protected Set<Set<Integer>> getNodeSetsForGraph(Graph g, Set<Integer> availableNodes) {
		
		// get the RPST for the graph
		RPSTree rpsTree = RPSTreeCache.getRPSTree(g);
		
		// get the parents of the leafs
		MultiSet<RPSTree.RPSTreeNode> leafsComponents = RPSTreeUtil.getAllParentsForNodes(rpsTree.getRootNode().getLeafs());
		
		// add the components
		Set<Set<Integer>> nodeSets = new HashSet<Set<Integer>>();	    
		
		// start with smallest fragments and go up
 	    for (int i = 0; i < maxFragmentDepth; i++, i++) {
 	    	
 	    	// The loop counter steps by two, so only depths 0, 2, 4 and so on below
 	    	// maxFragmentDepth are visited.
 	    	for (RPSTree.RPSTreeNode leafParent : leafsComponents) {
 	 	    	
 	 	    	RPSTree.RPSTreeNode componentNode = getComponentInDepthForNode(leafParent, i, 0);
 	 	    	
 	 	    	// the tree is not deep enough for this depth
 	 	    	if (componentNode == null) continue;
 	 			
 	 			// get the nodes of the component
 	 	    	Set<Integer> nodeSet = componentNode.getNodesRecursive();
 	 	    	
 	 	    	// remove all nodes that have already been matched
 	 	    	nodeSet.retainAll(availableNodes);
 	 	    	
 	 	    	// add the node set, if it is not empty
 	 	    	if (!nodeSet.isEmpty()) nodeSets.add(nodeSet);
 	 			
 	 			// without boundary
 	 			Set<Integer> nodeSet2 = RPSTreeUtil.removeBoundaryNodesFromComponentNodeSet(componentNode, nodeSet);
 	 			// Stripping the boundary can empty a small fragment, so this set is checked
 	 			// separately.
 	 			if (!nodeSet2.isEmpty()) nodeSets.add(nodeSet2);
 	 			
 	 		}	 	    	
 	    }
		
		return nodeSets;
	}

	/**
	 * Find the ancestor of a tree node that lies the given number of levels above it
	 * @param treeNode the start node
	 * @param depth the desired depth
	 * @param curDepth the depth of treeNode relative to the start node
	 * @return the ancestor in the desired depth, or null if the tree is not deep enough
	 */
	protected RPSTree.RPSTreeNode getComponentInDepthForNode(RPSTree.RPSTreeNode treeNode, int depth, int curDepth) {		
		// Depth 0 returns the node itself; walking past the root yields null.
		if (treeNode != null && depth != curDepth) {
			return getComponentInDepthForNode(treeNode.getParent(), depth, curDepth + 1);
		}
		return treeNode;
	}
}
