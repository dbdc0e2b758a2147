/*
 * Runs every matcher family on the same two PNML models and requires each to return exactly the
 * three expected activity pairs, with no vertex in two groups.
 */
package matching.matchers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import com.mallardsoft.tuple.Pair;

import matching.matchers.predict.GEDMatcherWithOptSED;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoVertexSets;
import nl.rennovo.tm.is.ptnet.PTNet;

/**
 * Each matcher family set up as the programs do (setupMatcher, then Matcher.match) on two small
 * PNML models that share their three activities, one of them labelled a little differently.
 */
public class MatchersTest {

	static Graph load(String name) {
		return new Graph(PTNet.loadPNML("src/test/resources/" + name));
	}

	static void assertMatches(Class<?>... matchers) throws Exception {
		Graph g1 = load("order1.pnml");
		Graph g2 = load("order2.pnml");
		// Expected pairs are found by label, so the test depends on the labels in order1.pnml and
		// order2.pnml.
		Set<Pair<Integer, Integer>> expected = new HashSet<Pair<Integer, Integer>>();
		for (String[] l : new String[][] { { "Receive order", "Receive order" }, { "Check stock", "Check the stock" },
				{ "Ship goods", "Ship goods" } }) {
			expected.add(new Pair<Integer, Integer>(g1.getVertex(l[0]), g2.getVertex(l[1])));
		}
		for (Class<?> m : matchers) {
			// The static setupMatcher is invoked without an instance, and the static Matcher.match
			// runs right after it for each class in turn.
			m.getMethod("setupMatcher").invoke(null);
			Set<TwoVertexSets> mapping = Matcher.match(g1, g2);
			Set<Integer> seen1 = new HashSet<Integer>();
			Set<Integer> seen2 = new HashSet<Integer>();
			Set<Pair<Integer, Integer>> pairs = new HashSet<Pair<Integer, Integer>>();
			for (TwoVertexSets tvs : mapping) {
				for (Integer v1 : tvs.s1) {
					// Set.add returns false for a vertex already seen, so a vertex in two groups
					// fails the test.
					assertTrue(m.getSimpleName() + " groups overlap: " + mapping, seen1.add(v1));
					for (Integer v2 : tvs.s2) {
						// Each group expands into all its vertex pairs, so a group {a} to {x, y}
						// yields two pairs.
						pairs.add(new Pair<Integer, Integer>(v1, v2));
					}
				}
				for (Integer v2 : tvs.s2) {
					assertTrue(m.getSimpleName() + " groups overlap: " + mapping, seen2.add(v2));
				}
			}
			// Exact set equality: a missing or extra pair fails, and the message names the matcher
			// and its mapping.
			assertEquals(m.getSimpleName() + ": " + mapping, expected, pairs);
		}
	}

	@Test
	public void greedyFamily() throws Exception {
		assertMatches(GreedyMatcher.class, GEDMatcherWithOptSED.class);
	}

	@Test
	public void matchSimFamily() throws Exception {
		assertMatches(ExperimentMatcherAllA.class, ExperimentMatcher415A.class, ExperimentMatcherAllB.class,
				ExperimentMatcher415B.class);
	}

	@Test
	public void combinedFamily() throws Exception {
		assertMatches(ExperimentMatcherAllC.class, ExperimentMatcher415C.class, ExperimentMatcherAllD.class,
				ExperimentMatcher415D.class, ExperimentMatcher1620D.class, ExperimentMatcher5.class);
	}

	@Test
	public void mappingSimFamily() throws Exception {
		assertMatches(ExperimentMatcherAllE.class);
	}

	@Test
	public void edocMatcher() throws Exception {
		assertMatches(EDOCMatcher.class);
	}
}
