/*
 * Stores a tree of edge multisets built by RPSTreeComputer. The tree starts with an empty root
 * that setRootNode replaces, and the inner class's nodes link to their parents through addChild.
 * Depth and height are found by walking parent links up from nodes and leaves, and equality
 * compares whole subtrees, so trees from repeated runs can be counted.
 */
package nl.rennovo.tm.is.graph;

import java.util.HashSet;
import java.util.Set;

import com.mallardsoft.tuple.Pair;

import nl.rennovo.tm.is.maths.MultiSet;

/**
 * The refined process structure tree of a graph: each node holds the edges of a fragment, a leaf
 * holds one edge and every node holds all edges beneath it. Trees and nodes are equal when their
 * edges and children are.
 */
public class RPSTree
{
	/**
	 * An empty node, so a tree never given a root still answers getHeight with 0 and prints one
	 * line.
	 */
	private RPSTreeNode rootNode = new RPSTreeNode();

	public RPSTree()
	{
	}

	public RPSTreeNode getRootNode()
	{
		return rootNode;
	}

	public void setRootNode(RPSTreeNode rootNode)
	{
		this.rootNode = rootNode;
	}

	/**
	 * The number of parents above n; the root has depth 0.
	 */
	public int getDepth(RPSTreeNode n)
	{
		int depth = 0;
		// Relies on addChild having set the parent links, and takes one step per ancestor.
		for (RPSTreeNode p = n.getParent(); p != null; p = p.getParent())
		{
			depth++;
		}
		return depth;
	}

	/**
	 * The depth of the deepest leaf; a tree of the root alone has height 0.
	 */
	public int getHeight()
	{
		int height = 0;
		// getDepth runs once per leaf; e.g. a root with one child that holds two leaves gives
		// height 2.
		for (RPSTreeNode leaf : rootNode.getLeafs())
		{
			height = Math.max(height, getDepth(leaf));
		}
		return height;
	}

	public boolean equals(Object o)
	{
		return o instanceof RPSTree && rootNode.equals(((RPSTree) o).rootNode);
	}

	public int hashCode()
	{
		return rootNode.hashCode();
	}

	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		rootNode.print(sb, "");
		return sb.toString();
	}

	public class RPSTreeNode
	{
		private MultiSet<Pair<Integer, Integer>> edges = new MultiSet<Pair<Integer, Integer>>();
		/**
		 * Children are compared through their own equals, so node equality descends the whole
		 * subtree.
		 */
		private MultiSet<RPSTreeNode> children = new MultiSet<RPSTreeNode>();
		private RPSTreeNode parent = null;

		public RPSTreeNode()
		{
		}

		public void addEdge(Pair<Integer, Integer> edge)
		{
			edges.add(edge);
		}

		public void addEdges(MultiSet<Pair<Integer, Integer>> edges)
		{
			this.edges.addAll(edges);
		}

		public MultiSet<Pair<Integer, Integer>> getEdges()
		{
			return edges;
		}

		public void addChild(RPSTreeNode child)
		{
			children.add(child);
			// Sets the back link that getDepth follows; adding a child to a second node makes that
			// node its parent.
			child.parent = this;
		}

		public RPSTreeNode getParent()
		{
			return parent;
		}

		/**
		 * A fresh set of the end points of the edges of this node, and so of all nodes beneath.
		 */
		public Set<Integer> getNodesRecursive()
		{
			Set<Integer> result = new HashSet<Integer>();
			// E.g. edges (0,1) and (1,2) give {0,1,2}; the set is new on each call, so callers may
			// change it.
			for (Pair<Integer, Integer> e : edges)
			{
				result.add(Pair.get1(e));
				result.add(Pair.get2(e));
			}
			return result;
		}

		/**
		 * The childless nodes beneath this one; a childless node is its own leaf.
		 */
		public MultiSet<RPSTreeNode> getLeafs()
		{
			MultiSet<RPSTreeNode> result = new MultiSet<RPSTreeNode>();
			// A node with children returns only its leaves, never itself.
			if (children.isEmpty())
			{
				result.add(this);
			}
			for (RPSTreeNode child : children)
			{
				result.addAll(child.getLeafs());
			}
			return result;
		}

		public boolean equals(Object o)
		{
			if (!(o instanceof RPSTreeNode))
				return false;
			RPSTreeNode n = (RPSTreeNode) o;
			// Parents are not compared, so equal subtrees under different parents are equal.
			return edges.equals(n.edges) && children.equals(n.children);
		}

		/**
		 * Independent of the order of the edges, as equals is.
		 */
		public int hashCode()
		{
			int h = 0;
			for (Pair<Integer, Integer> e : edges)
			{
				// Summing makes the hash independent of order; children are left out, which stays
				// consistent with equals because equal nodes have equal edges.
				h += e.hashCode();
			}
			return h;
		}

		private void print(StringBuilder sb, String indent)
		{
			sb.append(indent).append(edges).append('\n');
			for (RPSTreeNode child : children)
			{
				// Each level is indented two more spaces than its parent.
				child.print(sb, indent + "  ");
			}
		}

		public String toString()
		{
			return edges.toString();
		}
	}
}
