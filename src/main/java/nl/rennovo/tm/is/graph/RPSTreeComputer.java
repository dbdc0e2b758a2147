/*
 * Turns a Graph into an RPSTree. computeOnce copies the graph into a jbpt MultiDirectedGraph, runs
 * RPST on it and converts jbpt's nodes recursively back into integer edge pairs; compute repeats
 * this until one tree has appeared three times. vertexIds is shared across runs and maps jbpt
 * vertices back to graph ids for convert.
 */
package nl.rennovo.tm.is.graph;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jbpt.algo.tree.rpst.IRPSTNode;
import org.jbpt.algo.tree.rpst.RPST;
import org.jbpt.graph.DirectedEdge;
import org.jbpt.graph.MultiDirectedGraph;
import org.jbpt.hypergraph.abs.Vertex;

import com.mallardsoft.tuple.Pair;

import nl.rennovo.tm.is.graph.RPSTree.RPSTreeNode;

/**
 * Decomposes a graph into its refined process structure tree, through jbpt's RPST. Parallel
 * edges stay separate leaves. A graph without edges gives a tree whose root holds nothing.
 */
public class RPSTreeComputer
{
	private Graph graph;
	private Map<Vertex, Integer> vertexIds = new HashMap<Vertex, Integer>();

	public RPSTreeComputer(Graph graph)
	{
		this.graph = graph;
	}

	/**
	 * jbpt's RPST now and then gives a wrong tree for the same graph (its objects have random
	 * ids), so the first tree that comes out three times is taken.
	 */
	public RPSTree compute()
	{
		List<RPSTree> seen = new ArrayList<RPSTree>();
		while (true)
		{
			RPSTree tree = computeOnce();
			// Counts earlier equal trees, so two earlier copies plus this one make three; e.g.
			// runs giving A, B, A, A return on the fourth run.
			if (Collections.frequency(seen, tree) == 2)
				return tree;
			seen.add(tree);
		}
	}

	private RPSTree computeOnce()
	{
		MultiDirectedGraph g = new MultiDirectedGraph();
		Map<Integer, Vertex> vertices = new HashMap<Integer, Vertex>();
		for (Integer v : graph.getVertices())
		{
			// Vertex names are the graph ids as text, e.g. vertex 7 is named "7".
			Vertex vertex = new Vertex(String.valueOf(v));
			vertices.put(v, vertex);
			vertexIds.put(vertex, v);
		}
		for (Pair<Integer, Integer> e : graph.getEdges())
		{
			g.addEdge(vertices.get(Pair.get1(e)), vertices.get(Pair.get2(e)));
		}
		RPSTree tree = new RPSTree();
		// RPST is not run on an edgeless graph, which leaves the tree's empty root.
		if (!graph.getEdges().isEmpty())
		{
			RPST<DirectedEdge, Vertex> rpst = new RPST<DirectedEdge, Vertex>(g);
			tree.setRootNode(convert(tree, rpst, rpst.getRoot()));
		}
		return tree;
	}

	private RPSTreeNode convert(RPSTree tree, RPST<DirectedEdge, Vertex> rpst, IRPSTNode<DirectedEdge, Vertex> node)
	{
		RPSTreeNode result = tree.new RPSTreeNode();
		for (DirectedEdge e : node.getFragment())
		{
			// Each jbpt edge becomes its own Pair, so parallel edges stay distinct entries in the
			// node's MultiSet.
			result.addEdge(new Pair<Integer, Integer>(vertexIds.get(e.getSource()), vertexIds.get(e.getTarget())));
		}
		for (IRPSTNode<DirectedEdge, Vertex> child : rpst.getChildren(node))
		{
			result.addChild(convert(tree, rpst, child));
		}
		return result;
	}
}
