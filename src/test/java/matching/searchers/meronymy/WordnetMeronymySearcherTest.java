/*
 * Runs the WordNet meronymy searcher and cache on tiny graphs. One test checks the single
 * candidate the searcher proposes, and the other walks the part tree the cache builds for the word
 * car. Because the shared cache answers from the first pair it saw, the first test reuses known
 * words and the second builds a cache of its own.
 */
package matching.searchers.meronymy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Set;

import org.junit.Test;

import matching.meronymy.AttributedTree;
import matching.meronymy.WordnetMeronymyCache;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoValuedVertexSets;
import nl.rennovo.tm.is.maths.MultiSet;

public class WordnetMeronymySearcherTest {

	@Test
	public void namesOfWholeAndPartsAreWholeWords() {
		// the words of test.TestWNMeronymySearcher, since the cache keeps the trees of the first pair
		Graph g1 = new Graph();
		g1.addVertex("Check the CAR");
		g1.addVertex("ride");
		Graph g2 = new Graph();
		g2.addVertex("check motor horn");
		g2.addVertex("go by car");
		g2.addVertex("check motor");
		g2.addVertex("check carhorn");

		MultiSet<TwoValuedVertexSets> result = new WordnetMeronymySearcher(0.95, false).search(g1, g2);

		MultiSet<TwoValuedVertexSets> expected = new MultiSet<TwoValuedVertexSets>();
		expected.add(new TwoValuedVertexSets(Set.of(0), Set.of(0, 1), 1.0));
		// The equality shows the only candidate is "Check the CAR" against "check motor horn" and
		// "go by car" at 1.0. The upper-case CAR still matches, while "check motor" and "check
		// carhorn" are in no candidate.
		assertEquals(expected, result);
	}

	/**
	 * Searches only the direct children of whole and returns the first one with that label. A
	 * missing part throws an AssertionError naming both labels, which fails the test like a failed
	 * assert.
	 */
	private static AttributedTree.AttributedTreeNode part(AttributedTree.AttributedTreeNode whole, String label) {
		for (AttributedTree.AttributedTreeNode p : whole.getChildren()) {
			if (p.getAttributeValue("label").equals(label)) return p;
		}
		throw new AssertionError(label + " is no part of " + whole.getAttributeValue("label"));
	}

	@Test
	public void treesExpandEveryPartToTheDepth() {
		Graph g1 = new Graph();
		g1.addVertex("Check car");
		Graph g2 = new Graph();
		// bathroom has part toilet, toilet has part can, can has part toilet
		g2.addVertex("Clean bathroom");
		// a cache of its own: the shared one keeps the trees of the first pair
		for (AttributedTree tree : new WordnetMeronymyCache().getMeronymHierarchies(g1, g2)) {
			if (tree.getRootNode().getAttributeValue("label").equals("car")) {
				// car has dozens of parts: a later one is expanded as the first ones are, and so is a lemma of two words
				part(part(tree.getRootNode(), "horn"), "horn button");
				part(part(tree.getRootNode(), "car door"), "hinge");
				// The first tree labelled car is enough; if no tree has that label, the loop ends
				// and the test fails.
				return;
			}
		}
		fail("no tree of car");
	}
}
