/*
 * Checks the graph-edit, partial-order and component evaluators on a few labelled vertices; each
 * test calls initEvaluator with the same graph pair it then passes to evaluate.
 */
package matching.evaluators;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoVertexSets;

public class EvaluatorsTest {

	static Set<TwoVertexSets> mapping(TwoVertexSets... ms) {
		return new HashSet<TwoVertexSets>(Arrays.asList(ms));
	}

	/**
	 * Tests use 0, 1, ... as vertex ids in argument order, relying on addVertex numbering from 0.
	 */
	static Graph graph(String... labels) {
		Graph g = new Graph();
		for (String l : labels) g.addVertex(l);
		return g;
	}

	/** Unmapped vertices and their edges count as skipped; labels enter only the substitution term. */
	@Test
	public void graphEditSkipsAndSubstitutions() {
		Graph g1 = graph("a", "b");
		g1.addEdge(0, 1);
		Graph g2 = graph("a", "b");
		g2.addEdge(0, 1);
		GraphEditEvaluator all = new GraphEditEvaluator(1, 1, 1, 1);
		all.initEvaluator(g1, g2);
		Set<TwoVertexSets> half = mapping(new TwoVertexSets(0, 0));
		// Only vertex 0 is mapped on each side: 1 - 1.5 / 4 = 0.625.
		assertEquals(1 - (0.5 + 1) / 4, all.evaluate(g1, g2, half), 1e-12);

		Graph h1 = graph("abc");
		Graph h2 = graph("abd");
		GraphEditEvaluator labels = new GraphEditEvaluator(0, 0, 1, 0);
		labels.initEvaluator(h1, h2);
		// 2/3 is 1 - 1/3, the edit similarity of "abc" and "abd" as StringEditDistance computes
		// it.
		assertEquals(2.0 / 3, labels.evaluate(h1, h2, mapping(new TwoVertexSets(0, 0))), 1e-12);
		GraphEditEvaluator structure = new GraphEditEvaluator(1, 1, 0, 1);
		structure.initEvaluator(h1, h2);
		// With the label weight at 0, the differing labels do not lower the score, which stays
		// exactly 1.
		assertEquals(1.0, structure.evaluate(h1, h2, mapping(new TwoVertexSets(0, 0))), 0);
	}

	/** Vertices on a cycle stand in their own relation, neither before nor after. */
	@Test
	public void partialOrderCycle() {
		Graph g1 = graph("a", "b");
		g1.addEdge(0, 1);
		g1.addEdge(1, 0);
		Graph g2 = graph("a", "b");
		g2.addEdge(0, 1);
		PartialOrderEvaluator e = new PartialOrderEvaluator();
		e.initEvaluator(g1, g2);
		assertEquals(0.0, e.evaluate(g1, g2, mapping(new TwoVertexSets(0, 0), new TwoVertexSets(1, 1))), 0);
		// initEvaluator is called again before evaluating a different graph pair.
		e.initEvaluator(g1, g1);
		assertEquals(1.0, e.evaluate(g1, g1, mapping(new TwoVertexSets(0, 0), new TwoVertexSets(1, 1))), 0);
	}

	/** Depth difference is measured against the sum of both trees' heights. */
	@Test
	public void componentAcrossTrees() {
		Graph chain = graph("a", "b", "c");
		chain.addEdge(0, 1);
		chain.addEdge(1, 2);
		Graph diamond = graph("a", "b", "c", "d");
		diamond.addEdge(0, 1);
		diamond.addEdge(0, 2);
		diamond.addEdge(1, 3);
		diamond.addEdge(2, 3);
		ComponentEvaluator e = new ComponentEvaluator();
		e.initEvaluator(chain, diamond);
		// the chain's tree has height 1 and {a,c} lies at its root; the diamond's edge b-d lies at depth 2
		assertEquals(1 - 2.0 / 3, e.evaluate(chain, diamond, mapping(new TwoVertexSets(new HashSet<Integer>(Arrays.asList(0, 2)),
				new HashSet<Integer>(Arrays.asList(1, 3))))), 1e-12);
	}
}
