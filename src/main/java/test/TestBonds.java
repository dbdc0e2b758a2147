/*
 * Builds small directed graphs by hand and prints what Graph computes for them. For a chosen edge
 * multiset it prints the separation classes, then the maximal pure, semi-pure and directed bonds
 * between two given vertices. Each hand-built case adds vertex d1 with an edge into the start
 * vertex, and d2 with an edge out of the end vertex. Those two edges are kept out of F, the
 * multiset that is passed on. Results are only printed, nothing is asserted, and main runs test7a,
 * test7b, test7bmodified and test9a with a blank line between them.
 */
package test;

import com.mallardsoft.tuple.Pair;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.maths.MultiSet;

public class TestBonds {

	/**
	 * Uses the graph from TestSPQRTree.graph1 and takes its separation classes over all of its
	 * edges. The bond runs from the first source node to the first sink node in iteration order.
	 * The last line prints whether that bond covers every edge of the graph.
	 */
	public static void test1() {
		Graph g = TestSPQRTree.graph1();
		MultiSet<MultiSet<Pair<Integer,Integer>>> separationClasses = g.separationClasses(g.getEdges());
		System.out.println("Separation classes:");
		for (MultiSet<Pair<Integer,Integer>> es: separationClasses)
			System.out.println(es);
		MultiSet<Pair<Integer,Integer>> maximalPureBond = g.maximalPureBond(separationClasses, g.sourceNodes().iterator().next(), g.sinkNodes().iterator().next());
		System.out.println("Maximal pure bond:");
		System.out.println(maximalPureBond);
		System.out.println("Maximal pure bond size == size of entire graph: "+(g.getEdges().size()==maximalPureBond.size()));
	}

	/**
	 * F receives both u to v edges; as a multiset it keeps them as two elements even if the
	 * returned pairs are equal.
	 */
	public static void test7a() {
		Graph g = new Graph();
		Integer u = g.addVertex("u");
		Integer v = g.addVertex("v");
		Integer d1 = g.addVertex("d1");
		Integer d2 = g.addVertex("d2");
		g.addEdge(d1,u);
		g.addEdge(v,d2);
		MultiSet<Pair<Integer,Integer>> F = new MultiSet<Pair<Integer,Integer>>();
		F.add(g.addEdge(u,v));
		F.add(g.addEdge(u,v));
		System.out.println("Separation classes:");
		System.out.println(g.separationClasses(F));
		System.out.println("Maximal pure bond:");
		// separationClasses is computed again for each bond call, so every bond method gets its
		// own result.
		System.out.println(g.maximalPureBond(g.separationClasses(F),u,v));
		System.out.println("Maximal semi-pure bond:");
		System.out.println(g.maximalSemiPureBond(g.separationClasses(F),u,v));
		System.out.println("Maximal directed bond:");
		System.out.println(g.maximalDirectedBond(g.separationClasses(F),u,v));
	}
	
	/**
	 * F holds u to v, u to w, and a link between w and v in each direction, so u reaches v both
	 * directly and through w.
	 */
	public static void test7b() {
		Graph g = new Graph();
		Integer u = g.addVertex("u");
		Integer v = g.addVertex("v");
		Integer w = g.addVertex("v");	
		Integer d1 = g.addVertex("d1");
		Integer d2 = g.addVertex("d2");
		g.addEdge(d1,u);
		g.addEdge(v,d2);
		MultiSet<Pair<Integer,Integer>> F = new MultiSet<Pair<Integer,Integer>>();
		F.add(g.addEdge(u,v));
		F.add(g.addEdge(u,w));
		F.add(g.addEdge(w,v));
		F.add(g.addEdge(v,w));
		System.out.println("Separation classes:");
		System.out.println(g.separationClasses(F));
		System.out.println("Maximal pure bond:");
		System.out.println(g.maximalPureBond(g.separationClasses(F),u,v));
		System.out.println("Maximal semi-pure bond:");
		System.out.println(g.maximalSemiPureBond(g.separationClasses(F),u,v));
		System.out.println("Maximal directed bond:");
		System.out.println(g.maximalDirectedBond(g.separationClasses(F),u,v));
	}
	
	/**
	 * Extends the test7b edges with x, which is linked to u in both directions and reached from v,
	 * adding edges off the u to v paths to F.
	 */
	public static void test7bmodified() {
		Graph g = new Graph();
		Integer u = g.addVertex("u");
		Integer v = g.addVertex("v");
		Integer w = g.addVertex("v");	
		Integer x = g.addVertex("x");
		Integer d1 = g.addVertex("d1");
		Integer d2 = g.addVertex("d2");
		g.addEdge(d1,u);
		g.addEdge(v,d2);
		MultiSet<Pair<Integer,Integer>> F = new MultiSet<Pair<Integer,Integer>>();
		F.add(g.addEdge(u,v));
		F.add(g.addEdge(u,w));
		F.add(g.addEdge(w,v));
		F.add(g.addEdge(v,w));
		F.add(g.addEdge(u,x));
		F.add(g.addEdge(x,u));
		F.add(g.addEdge(v,x));
		System.out.println("Separation classes:");
		System.out.println(g.separationClasses(F));
		System.out.println("Maximal pure bond:");
		System.out.println(g.maximalPureBond(g.separationClasses(F),u,v));
		System.out.println("Maximal semi-pure bond:");
		System.out.println(g.maximalSemiPureBond(g.separationClasses(F),u,v));
		System.out.println("Maximal directed bond:");
		System.out.println(g.maximalDirectedBond(g.separationClasses(F),u,v));
	}
	
	/**
	 * Between v1 and v4, F holds two edges in each direction, a link between v1 and v2 in both
	 * directions plus v4 to v2, and v1 to v3 to v4 with v4 to v3 back; bonds are taken from v1 to
	 * v4.
	 */
	public static void test9a() {
		Graph g = new Graph();
		Integer v1 = g.addVertex("v1");
		Integer v2 = g.addVertex("v2");
		Integer v3 = g.addVertex("v3");
		Integer v4 = g.addVertex("v4");	
		Integer d1 = g.addVertex("d1");
		Integer d2 = g.addVertex("d2");
		g.addEdge(d1,v1);
		g.addEdge(v4,d2);
		MultiSet<Pair<Integer,Integer>> F = new MultiSet<Pair<Integer,Integer>>();
		F.add(g.addEdge(v1,v4));
		F.add(g.addEdge(v1,v4));
		F.add(g.addEdge(v4,v1));
		F.add(g.addEdge(v4,v1));
		F.add(g.addEdge(v1,v2));
		F.add(g.addEdge(v2,v1));
		F.add(g.addEdge(v4,v2));
		F.add(g.addEdge(v1,v3));
		F.add(g.addEdge(v3,v4));
		F.add(g.addEdge(v4,v3));
		System.out.println("Separation classes:");
		System.out.println(g.separationClasses(F));
		System.out.println("Maximal pure bond:");
		System.out.println(g.maximalPureBond(g.separationClasses(F),v1,v4));
		System.out.println("Maximal semi-pure bond:");
		System.out.println(g.maximalSemiPureBond(g.separationClasses(F),v1,v4));
		System.out.println("Maximal directed bond:");
		System.out.println(g.maximalDirectedBond(g.separationClasses(F),v1,v4));
	}

	public static void main(String[] args) {
		test7a();
		System.out.println();
		test7b();
		System.out.println();
		test7bmodified();
		System.out.println();
		test9a();
	}

}
