/*
 * Feeds hand-built candidate multisets to the selectors and compares the mappings they choose;
 * vertex ids 0 and 1 follow the order of addVertex. One test varies the cutoff of the look-ahead
 * match selector. The other sets a graph-edit evaluator on Matcher and then compares the selectors
 * that weigh the whole mapping.
 */
package matching.selectors;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import matching.evaluators.GraphEditEvaluator;
import matching.matchers.Matcher;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoValuedVertexSets;
import nl.rennovo.tm.is.graph.TwoVertexSets;
import nl.rennovo.tm.is.maths.MultiSet;

public class SelectorsTest {

	static Set<Integer> set(Integer... vs) {
		return new HashSet<Integer>(Arrays.asList(vs));
	}

	static TwoValuedVertexSets c(Set<Integer> s1, Set<Integer> s2, double v) {
		return new TwoValuedVertexSets(s1, s2, v);
	}

	static Set<TwoVertexSets> mapping(TwoVertexSets... ms) {
		return new HashSet<TwoVertexSets>(Arrays.asList(ms));
	}

	static Graph graph(String... labels) {
		Graph g = new Graph();
		for (String l : labels) {
			g.addVertex(l);
		}
		return g;
	}

	/**
	 * Candidates under the cutoff are never taken; a best candidate that would block two others
	 * loses to them (look-ahead on the summed scores); chosen groups share no vertex.
	 */
	@Test
	public void matchSimLooksAheadOnScoresAboveCutoff() {
		Graph g1 = graph("a", "b");
		Graph g2 = graph("a", "b");
		MultiSet<TwoValuedVertexSets> candidates = new MultiSet<TwoValuedVertexSets>();
		candidates.add(c(set(0), set(1), 0.9));
		candidates.add(c(set(0), set(0), 0.8));
		candidates.add(c(set(1), set(1), 0.8));
		candidates.add(c(set(0, 1), set(0, 1), 0.3));
		// Taking 0->1 at 0.9 would rule out both 0->0 and 1->1, which are worth 0.8 + 0.8 = 1.6
		// together, so the two 0.8 pairs win. The 0.3 group is under the 0.5 cutoff.
		assertEquals(mapping(new TwoVertexSets(0, 0), new TwoVertexSets(1, 1)),
				new LookAheadMatchSimSelector(0.5).select(g1, g2, candidates));

		// with a cutoff above 0.8 only the 0.9 candidate is left
		assertEquals(mapping(new TwoVertexSets(0, 1)),
				new LookAheadMatchSimSelector(0.85).select(g1, g2, candidates));
		// with no cutoff the group {0,1}-{0,1} overlaps the chosen pairs and stays out
		assertEquals(mapping(new TwoVertexSets(0, 0), new TwoVertexSets(1, 1)),
				new LookAheadMatchSimSelector(0.).select(g1, g2, candidates));
	}

	/**
	 * pa->pb against pc->pd, every label pair equally similar. The searcher scores favour the
	 * crossing pairs, the graph-edit evaluator the parallel ones. Alone, no pair raises the
	 * evaluator score above that of the empty mapping; two pairs do.
	 */
	@Test
	public void mappingSelectorsWeighTheEvaluatorScore() {
		Graph g1 = graph("pa", "pb");
		Graph g2 = graph("pc", "pd");
		g1.addEdge(0, 1);
		g2.addEdge(0, 1);
		MultiSet<TwoValuedVertexSets> candidates = new MultiSet<TwoValuedVertexSets>();
		candidates.add(c(set(0), set(1), 0.9));
		candidates.add(c(set(1), set(0), 0.9));
		candidates.add(c(set(0), set(0), 0.8));
		candidates.add(c(set(1), set(1), 0.8));
		Set<TwoVertexSets> crossing = mapping(new TwoVertexSets(0, 1), new TwoVertexSets(1, 0));
		Set<TwoVertexSets> parallel = mapping(new TwoVertexSets(0, 0), new TwoVertexSets(1, 1));
		// The selectors take no evaluator argument, so the evaluator is set on Matcher here,
		// before any selector runs, with the other arguments null.
		Matcher.setupMatcher(null, null, new GraphEditEvaluator(1., 1., 1., 1.), null);

		// The match selector sums candidate scores only: the crossing pairs give 0.9 + 0.9 = 1.8
		// against 1.6 for the parallel pairs.
		assertEquals(crossing, new LookAheadMatchSimSelector(0.).select(g1, g2, candidates));
		// Only the parallel pairs carry the edge pa->pb onto pc->pd; the crossing pairs would need
		// pd->pc, which does not exist.
		assertEquals(parallel, new LookAheadMappingSimSelector().select(g1, g2, candidates));
		assertEquals(parallel, new LookAheadMatchMappingCombinedSelector(0., 0.9).select(g1, g2, candidates));
		// the cutoff leaves only the crossing pairs, which still beat the empty mapping
		assertEquals(crossing, new LookAheadMatchMappingCombinedSelector(0.85, 0.9).select(g1, g2, candidates));
		// on an equal evaluator score the greedy selector takes the higher-scored candidate
		assertEquals(crossing, new GreedyMappingSimSelector().select(g1, g2, candidates));
	}
}
