package matching.searchers.meronymy;

import static org.junit.Assert.assertEquals;

import java.util.Set;

import org.junit.Test;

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
		assertEquals(expected, result);
	}
}
