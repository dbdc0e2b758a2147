/*
 * Checks the match boosters on tiny graphs: each booster takes two graphs and a multiset of scored
 * candidate groups and returns a multiset whose scores are read back by index.
 */
package matching.boosters;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoValuedVertexSets;
import nl.rennovo.tm.is.maths.MultiSet;

public class BoostersTest {

	static Set<Integer> set(Integer... vs) {
		return new HashSet<Integer>(Arrays.asList(vs));
	}

	static MultiSet<TwoValuedVertexSets> candidates(TwoValuedVertexSets... cs) {
		return new MultiSet<TwoValuedVertexSets>(Arrays.asList(cs));
	}

	/**
	 * Builds the path v0 -> v1 -> ... -> v(n-1) using i - 1 and i as ids, relying on addVertex
	 * numbering vertices from 0 in order.
	 */
	static Graph chain(int n) {
		Graph g = new Graph();
		for (int i = 0; i < n; i++) {
			g.addVertex("v" + i);
			if (i > 0) g.addEdge(i - 1, i);
		}
		return g;
	}

	/** TestMatchBoosters' numbers for the two boosters whose formulas they fix. */
	@Test
	public void testMatchBoostersCardinalityAndSubsumption() {
		new test.TestMatchBoosters().testCardinalityBooster();
		new test.TestMatchBoosters().testSubsumptionBooster();
	}

	/** Only candidates equal on both sides merge; a subset on one side only does not subsume. */
	@Test
	public void mergeAndSubsumeNeedBothSides() {
		Graph g = chain(3);
		MultiSet<TwoValuedVertexSets> merged = new MatchCardinalityBooster().boost(g, g, candidates(
				new TwoValuedVertexSets(set(0), set(1), 0.5), new TwoValuedVertexSets(set(0), set(2), 0.5)));
		// The two candidates share only the left set {0}, so both stay and the first keeps 0.5.
		assertEquals(2, merged.size());
		assertEquals(0.5, merged.get(0).v, 0);

		MultiSet<TwoValuedVertexSets> subsumed = new MatchSubsumptionBooster(0.5).boost(g, g, candidates(
				new TwoValuedVertexSets(set(0, 1), set(0), 0.5), new TwoValuedVertexSets(set(0), set(2), 0.8),
				new TwoValuedVertexSets(set(0, 1), set(0), 0.5)));
		// The first candidate's left set {0,1} contains the second's {0}, but the right sets {0}
		// and {2} differ, so the scores stay at 0.5.
		assertEquals(0.5, subsumed.get(0).v, 0);
		assertEquals(0.5, subsumed.get(2).v, 0);
	}

	/** Adjacent groups take the adjacent weights, groups two steps apart the close ones, others nothing. */
	@Test
	public void graphDistanceTiers() {
		Graph g1 = chain(4);
		Graph g2 = chain(2);
		MultiSet<TwoValuedVertexSets> result = new MatchGraphDistanceBooster(0.5, 0.2, 0.3, 0.1).boost(g1, g2, candidates(
				new TwoValuedVertexSets(set(0, 1), set(0, 1), 0.5),
				new TwoValuedVertexSets(set(0, 2), set(0), 0.5),
				new TwoValuedVertexSets(set(0, 3), set(0), 0.5)));
		// Expected 1 - 0.5 * 0.5 * 0.8 = 0.8 and 1 - 0.5 * 0.7 * 0.8 = 0.72; vertices 0 and 3 of
		// the four-vertex chain lie three steps apart, so the last candidate keeps 0.5.
		assertEquals(1 - 0.5 * 0.5 * 0.8, result.get(0).v, 1e-12);
		assertEquals(1 - 0.5 * 0.7 * 0.8, result.get(1).v, 1e-12);
		assertEquals(0.5, result.get(2).v, 0);
	}

	/** Depth level of the groups' fragments in the diamond, then the penalty for half-filled fragments. */
	@Test
	public void rpstDepthAndFill() {
		Graph g = new Graph();
		for (int i = 0; i < 4; i++) g.addVertex();
		g.addEdge(0, 1);
		g.addEdge(0, 2);
		g.addEdge(1, 3);
		g.addEdge(2, 3);
		MultiSet<TwoValuedVertexSets> in = candidates(new TwoValuedVertexSets(set(0, 1), set(0, 1), 0.5),
				new TwoValuedVertexSets(set(1, 2), set(1, 2), 0.5));
		MultiSet<TwoValuedVertexSets> deep = new MatchRPSTDepthBooster(1, 1, 0, 0).boost(g, g, in);
		assertEquals(1.0, deep.get(0).v, 1e-12);
		// 0.5 + 0.5 / 3 is about 0.667; with the other weight pair the same input gives 0.5 and
		// 0.25.
		assertEquals(0.5 + 0.5 / 3, deep.get(1).v, 1e-12);
		MultiSet<TwoValuedVertexSets> spread = new MatchRPSTDepthBooster(0, 0, 1, 1).boost(g, g, in);
		assertEquals(0.5, spread.get(0).v, 1e-12);
		assertEquals(0.25, spread.get(1).v, 1e-12);
	}
}
