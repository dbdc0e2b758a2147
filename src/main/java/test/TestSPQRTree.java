/*
 * Supplies example graphs built with Graph.addVertex and addEdge, wiring the edges through the
 * vertex ids that addVertex returns.
 */
package test;

import nl.rennovo.tm.is.graph.Graph;

/**
 * Example graphs for structure decomposition.
 */
public class TestSPQRTree {

	/**
	 * One source s and one sink t: s->a, then a parallel block a->b->d and a->c->d, then d->t.
	 */
	public static Graph graph1() {
		Graph g = new Graph();
		Integer s = g.addVertex("s");
		Integer a = g.addVertex("a");
		Integer b = g.addVertex("b");
		Integer c = g.addVertex("c");
		Integer d = g.addVertex("d");
		Integer t = g.addVertex("t");
		g.addEdge(s, a);
		g.addEdge(a, b);
		g.addEdge(a, c);
		g.addEdge(b, d);
		g.addEdge(c, d);
		g.addEdge(d, t);
		return g;
	}
}
