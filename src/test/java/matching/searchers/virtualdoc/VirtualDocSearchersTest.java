/*
 * Runs both virtual-document searchers on two claim models and checks the scores of chosen
 * candidates. score scans a result for one candidate, checking every score's range on the way.
 * assertSinglesOnly checks that a first argument of 0 yields only one-vertex-to-one-vertex
 * candidates.
 */
package matching.searchers.virtualdoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import matching.searchers.Searcher;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoValuedVertexSets;
import nl.rennovo.tm.is.maths.MultiSet;
import nl.rennovo.tm.is.ptnet.PTNet;

/**
 * Both virtual-document searchers on two small PNML models of a claim process: the first checks
 * policy and damage in two exclusive branches, the second in one activity.
 */
public class VirtualDocSearchersTest {

	/**
	 * These are instance fields, so JUnit loads both models afresh for each test method.
	 */
	private Graph g1 = load("claim1.pnml");
	private Graph g2 = load("claim2.pnml");

	private static Graph load(String name) {
		return new Graph(PTNet.loadPNML("src/test/resources/vdoc/" + name));
	}

	private Set<Integer> vertices(Graph g, String... labels) {
		Set<Integer> result = new HashSet<Integer>();
		for (String l : labels) {
			result.add(g.getVertex(l));
		}
		return result;
	}

	/** The score of the candidate s1 -> s2, or -1 when the searcher does not propose it. */
	private static double score(MultiSet<TwoValuedVertexSets> result, Set<Integer> s1, Set<Integer> s2) {
		double score = -1;
		for (TwoValuedVertexSets c : result) {
			// The range check runs on every candidate, not only the one sought. The 1e-12 margin
			// lets a score that rounds just above 1.0 pass.
			assertTrue(c.toString(), c.v >= 0.5 && c.v <= 1.0 + 1e-12);
			if (c.s1.equals(s1) && c.s2.equals(s2)) {
				// There is no break, so when the multiset holds the same pair twice, the last
				// score wins.
				score = c.v;
			}
		}
		return score;
	}

	private void assertSinglesOnly(Searcher searcher) {
		MultiSet<TwoValuedVertexSets> result = searcher.search(g1, g2);
		// Without this check, an empty result would pass the loop below without testing anything.
		assertFalse(result.isEmpty());
		for (TwoValuedVertexSets c : result) {
			assertEquals(c.toString(), 1, c.s1.size());
			assertEquals(c.toString(), 1, c.s2.size());
		}
	}

	@Test
	public void distanceSetSearcher() {
		MultiSet<TwoValuedVertexSets> result = new StandardVirtualDocForDistanceSetSearcher(1, 0.5, false).search(g1, g2);
		// "the" is a stop word, so both documents hold pay and claim only
		assertEquals(1.0, score(result, vertices(g1, "Pay the claim"), vertices(g2, "Pay claim")), 1e-12);
		// the vertices one step from "Receive claim" against the one combined check
		double group = score(result, vertices(g1, "Receive claim", "Check policy", "Check damage"), vertices(g2, "Check the policy and damage"));
		// The group's score lies strictly between 0.5 and 1.0, so it is neither cut off nor an
		// exact match.
		assertTrue(String.valueOf(group), group > 0.5 && group < 1.0);
		// sharing only "claim" stays below the cutoff
		assertEquals(-1, score(result, vertices(g1, "Receive claim"), vertices(g2, "Register claim")), 0);
		// With 0 in place of 1, every candidate is one vertex against one.
		assertSinglesOnly(new StandardVirtualDocForDistanceSetSearcher(0, 0.5, false));
	}

	@Test
	public void componentSearcher() {
		MultiSet<TwoValuedVertexSets> result = new StandardVirtualDocForComponentSearcher(1, 0.5, false).search(g1, g2);
		assertEquals(1.0, score(result, vertices(g1, "Pay the claim"), vertices(g2, "Pay claim")), 1e-12);
		// a branch of the first model against the whole sequence of the second
		double branch = score(result, vertices(g1, "Receive claim", "Check policy", "Pay the claim"), g2.getVertices());
		// The branch holds receive, check policy and pay, but not the exclusive check damage. The
		// second side is every vertex of claim2.
		assertTrue(String.valueOf(branch), branch > 0.5 && branch < 1.0);
		assertEquals(-1, score(result, vertices(g1, "Receive claim"), vertices(g2, "Register claim")), 0);
		assertSinglesOnly(new StandardVirtualDocForComponentSearcher(0, 0.5, false));
	}
}
