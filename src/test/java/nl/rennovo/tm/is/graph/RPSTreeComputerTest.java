/*
 * Builds RPS trees for a loaded diamond model and for hand-built graphs, then checks the
 * RPSTreeUtil queries the clusterers use: deepest common ancestors, leaves, depths and boundary
 * removal. The hand-built graph grows from no edges, through one edge, to two sources joined at
 * one vertex that splits to two sinks.
 */
package nl.rennovo.tm.is.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import nl.rennovo.tm.is.graph.RPSTree.RPSTreeNode;
import nl.rennovo.tm.is.maths.MultiSet;
import nl.rennovo.tm.is.ptnet.PTNet;

public class RPSTreeComputerTest {

	private static Set<Integer> set(Integer... v) {
		return new HashSet<Integer>(Arrays.asList(v));
	}

	/** The tree of a loaded model, a diamond a->{b,c}->d, read the way the clusterers read it. */
	@Test
	public void treeOfLoadedModel() {
		Graph g = new Graph(PTNet.loadPNML("src/test/resources/order.pnml"));
		Integer a = g.getVertex("Receive order"), b = g.getVertex("Check stock");
		Integer c = g.getVertex("Check credit"), d = g.getVertex("Ship order");
		RPSTree tree = RPSTreeCache.getRPSTree(g);
		// The cached tree equals one freshly computed by RPSTreeComputer.
		assertEquals(tree, new RPSTreeComputer(g).compute());

		RPSTreeNode root = tree.getRootNode();
		assertEquals(g.getEdges(), root.getEdges());
		assertEquals(4, root.getLeafs().size());
		MultiSet<RPSTreeNode> branches = RPSTreeUtil.getAllParentsForNodes(root.getLeafs());
		assertEquals(2, branches.size());

		// The deepest common ancestor of a, b and d sits at depth 1 and holds exactly those three.
		// Removing its boundary nodes leaves b alone.
		RPSTreeNode lca = RPSTreeUtil.getLCAwithMaxDepth(tree, set(a, b, d));
		assertEquals(1, tree.getDepth(lca));
		assertEquals(set(a, b, d), lca.getNodesRecursive());
		assertEquals(set(b), RPSTreeUtil.removeBoundaryNodesFromComponentNodeSet(lca, lca.getNodesRecursive()));
		// b and c lie in different branches, so only the root holds both.
		assertSame(root, RPSTreeUtil.getLCAwithMaxDepth(tree, set(b, c)));
		// The leaves sit at depth 2, one level below the node found above.
		assertEquals(2, tree.getDepth(root.getLeafs().get(0)));
	}

	@Test
	public void graphsWithFewEdgesOrSeveralSourcesAndSinks() {
		Graph g = new Graph();
		Integer n0 = g.addVertex(), n1 = g.addVertex(), n2 = g.addVertex(), n3 = g.addVertex(), n4 = g.addVertex();
		RPSTree tree = new RPSTreeComputer(g).compute();
		assertTrue(tree.getRootNode().getEdges().isEmpty());
		// With no edges the root holds no edge, and a single vertex gets a null ancestor rather
		// than the root.
		assertNull(RPSTreeUtil.getLCAwithMaxDepth(tree, set(n0)));

		g.addEdge(n0, n2);
		tree = new RPSTreeComputer(g).compute();
		assertEquals(g.getEdges(), tree.getRootNode().getEdges());
		// With one edge, the root is also its own first leaf.
		assertSame(tree.getRootNode(), tree.getRootNode().getLeafs().get(0));

		// two sources join at n2, which splits to two sinks
		g.addEdge(n1, n2);
		g.addEdge(n2, n3);
		g.addEdge(n2, n4);
		tree = new RPSTreeComputer(g).compute();
		assertEquals(g.getEdges(), tree.getRootNode().getEdges());
		assertEquals(4, tree.getRootNode().getLeafs().size());
		// The deepest node over the two sources holds them and their join n2, but neither sink.
		assertEquals(set(n0, n1, n2), RPSTreeUtil.getLCAwithMaxDepth(tree, set(n0, n1)).getNodesRecursive());
	}
}
