package matching.selectors;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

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
		assertEquals(mapping(new TwoVertexSets(0, 0), new TwoVertexSets(1, 1)),
				new LookAheadMatchSimSelector(0.5).select(g1, g2, candidates));

		// with a cutoff above 0.8 only the 0.9 candidate is left
		assertEquals(mapping(new TwoVertexSets(0, 1)),
				new LookAheadMatchSimSelector(0.85).select(g1, g2, candidates));
		// with no cutoff the group {0,1}-{0,1} overlaps the chosen pairs and stays out
		assertEquals(mapping(new TwoVertexSets(0, 0), new TwoVertexSets(1, 1)),
				new LookAheadMatchSimSelector(0.).select(g1, g2, candidates));
	}
}
