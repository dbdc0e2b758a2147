/*
 * Three JUnit cases build small graphs with target vertices u and v, an internal vertex w and
 * external vertices d1 to d4. Each takes the edges u→v, u→w and w→v, plus v→u in the last two
 * cases, as the edge multiset F. It then asserts what Graph reports as boundary, entry and exit
 * vertices of F, as source and sink vertices, and whether F is a fragment. The cases differ in
 * which external edges touch u and v, which changes the expected sets and, in the third case,
 * makes F no fragment.
 */
package test;

import com.mallardsoft.tuple.Pair;

import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.maths.MultiSet;

/**
 * A JUnit testcase for the detection of fragments.
 */
public class TestFragments extends TestCase {

	/**
	 * u and v both have external edges coming in and going out, yet F is expected to be a fragment
	 * entered at u and left at v.
	 */
	public void testGraph4a() {
		Graph g = new Graph();

		// target
		Integer u = g.addVertex("u");
		Integer v = g.addVertex("v");

		// internal nodes
		Integer w = g.addVertex("w");

		// external nodes
		Integer d1 = g.addVertex("d1");
		Integer d2 = g.addVertex("d2");
		Integer d3 = g.addVertex("d2");
		Integer d4 = g.addVertex("d2");

		// preset
		g.addEdge(d1, u);
		g.addEdge(d2, u);

		// postset
		g.addEdge(u, d2);

		// fragment
		Pair<Integer,Integer> c = g.addEdge(u, v);
		Pair<Integer,Integer> a = g.addEdge(u, w);
		Pair<Integer,Integer> b = g.addEdge(w, v);

		// side of preset
		g.addEdge(d3, v);

		// side of postset
		g.addEdge(v, d3);

		// postset
		g.addEdge(v, d4);

		// F holds the three edges among u, w and v; w touches nothing outside F, so only u and v
		// are expected on the boundary.
		MultiSet<Pair<Integer,Integer>> F = new MultiSet<Pair<Integer,Integer>>();
		F.add(a);
		F.add(b);
		F.add(c);

		Set<Integer> boundaryNodes = new HashSet<Integer>();
		boundaryNodes.add(u);
		boundaryNodes.add(v);

		Set<Integer> entryNodes = new HashSet<Integer>();
		entryNodes.add(u);

		Set<Integer> exitNodes = new HashSet<Integer>();
		exitNodes.add(v);

		// Expected sources are the vertices without incoming edges: d1 here, since d2 receives
		// u→d2 and d3 receives v→d3.
		Set<Integer> sourceNodes = new HashSet<Integer>();
		sourceNodes.add(d1);

		// Expected sinks are the vertices without outgoing edges: d4, since d3 has d3→v.
		Set<Integer> sinkNodes = new HashSet<Integer>();
		sinkNodes.add(d4);

		assertEquals("Boundary Nodes", boundaryNodes, g.boundaryNodes(F));
		assertEquals("Entry Nodes", entryNodes, g.entryNodes(F));
		assertEquals("Exit Nodes", exitNodes, g.exitNodes(F));
		assertEquals("Source Nodes", sourceNodes, g.sourceNodes());
		assertEquals("Sink Nodes", sinkNodes, g.sinkNodes());
		assertTrue("Is a fragment", g.isFragment(F));
	}

	/**
	 * Adds the back edge v→u to F, while external edges only enter u and only leave v, so d1 and
	 * d2 are expected as sources and d3 and d4 as sinks.
	 */
	public void testGraph4b() {
		Graph g = new Graph();

		// target
		Integer u = g.addVertex("u");
		Integer v = g.addVertex("v");

		// internal nodes
		Integer w = g.addVertex("w");

		// external nodes
		Integer d1 = g.addVertex("d1");
		Integer d2 = g.addVertex("d2");
		Integer d3 = g.addVertex("d2");
		Integer d4 = g.addVertex("d2");

		// preset
		g.addEdge(d1, u);
		g.addEdge(d2, u);

		// fragment
		Pair<Integer,Integer> c = g.addEdge(u, v);
		Pair<Integer,Integer> d = g.addEdge(v, u);
		Pair<Integer,Integer> a = g.addEdge(u, w);
		Pair<Integer,Integer> b = g.addEdge(w, v);

		// postset
		g.addEdge(v, d3);
		g.addEdge(v, d4);

		MultiSet<Pair<Integer,Integer>> F = new MultiSet<Pair<Integer,Integer>>();
		F.add(a);
		F.add(b);
		F.add(c);
		F.add(d);

		Set<Integer> boundaryNodes = new HashSet<Integer>();
		boundaryNodes.add(u);
		boundaryNodes.add(v);

		Set<Integer> entryNodes = new HashSet<Integer>();
		entryNodes.add(u);

		Set<Integer> exitNodes = new HashSet<Integer>();
		exitNodes.add(v);

		Set<Integer> sourceNodes = new HashSet<Integer>();
		sourceNodes.add(d1);
		sourceNodes.add(d2);

		Set<Integer> sinkNodes = new HashSet<Integer>();
		sinkNodes.add(d3);
		sinkNodes.add(d4);

		assertEquals("Boundary Nodes", boundaryNodes, g.boundaryNodes(F));
		assertEquals("Entry Nodes", entryNodes, g.entryNodes(F));
		assertEquals("Exit Nodes", exitNodes, g.exitNodes(F));
		assertEquals("Source Nodes", sourceNodes, g.sourceNodes());
		assertEquals("Sink Nodes", sinkNodes, g.sinkNodes());
		assertTrue("Is a fragment", g.isFragment(F));
	}

	/**
	 * Combines the back edge v→u with an edge leaving u (u→d2) and one entering v (d3→v); the
	 * expected entry and exit sets are empty and F is expected not to be a fragment.
	 */
	public void testGraph4c() {
		Graph g = new Graph();

		// target
		Integer u = g.addVertex("u");
		Integer v = g.addVertex("v");

		// internal nodes
		Integer w = g.addVertex("w");

		// external nodes
		Integer d1 = g.addVertex("d1");
		Integer d2 = g.addVertex("d2");
		Integer d3 = g.addVertex("d2");
		Integer d4 = g.addVertex("d2");

		// preset
		g.addEdge(d1, u);
		g.addEdge(d2, u);

		// side of postset
		g.addEdge(u, d2);

		// fragment
		Pair<Integer,Integer> c = g.addEdge(u, v);
		Pair<Integer,Integer> d = g.addEdge(v, u);
		Pair<Integer,Integer> a = g.addEdge(u, w);
		Pair<Integer,Integer> b = g.addEdge(w, v);

		// side of preset
		g.addEdge(d3, v);

		// postset
		g.addEdge(v, d3);
		g.addEdge(v, d4);

		MultiSet<Pair<Integer,Integer>> F = new MultiSet<Pair<Integer,Integer>>();
		F.add(a);
		F.add(b);
		F.add(c);
		F.add(d);

		Set<Integer> boundaryNodes = new HashSet<Integer>();
		boundaryNodes.add(u);
		boundaryNodes.add(v);

		Set<Integer> entryNodes = new HashSet<Integer>();

		Set<Integer> exitNodes = new HashSet<Integer>();

		Set<Integer> sourceNodes = new HashSet<Integer>();
		sourceNodes.add(d1);

		Set<Integer> sinkNodes = new HashSet<Integer>();
		sinkNodes.add(d4);

		assertEquals("Boundary Nodes", boundaryNodes, g.boundaryNodes(F));
		assertEquals("Entry Nodes", entryNodes, g.entryNodes(F));
		assertEquals("Exit Nodes", exitNodes, g.exitNodes(F));
		assertEquals("Source Nodes", sourceNodes, g.sourceNodes());
		assertEquals("Sink Nodes", sinkNodes, g.sinkNodes());
		assertFalse("Is not a fragment", g.isFragment(F));
	}

}
