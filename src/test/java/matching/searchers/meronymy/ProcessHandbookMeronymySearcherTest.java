/*
 * Checks that the process-handbook meronymy searcher maps a whole process of the first graph onto
 * the group of second-graph activities listed as its parts, and that it finds nothing until the
 * handbook file is in the working directory. The file is copied from the classpath between two
 * searches and deleted afterwards.
 */
package matching.searchers.meronymy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import org.junit.Test;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoValuedVertexSets;
import nl.rennovo.tm.is.maths.MultiSet;

public class ProcessHandbookMeronymySearcherTest {

	@Test
	public void mapsProcessToItsFunctions() throws Exception {
		// the handbook is read from the working directory
		Path handbook = Path.of("ph-owl2epml.epml");
		// The test is skipped when the file is already there, so the first search really runs
		// without it and the finally block never deletes a file this test did not create.
		assumeFalse(Files.exists(handbook));
		try {
			Graph g1 = new Graph();
			g1.addVertex("Buy");
			g1.addVertex("measure Customer Satisfaction");
			g1.addVertex("Ship goods");
			Graph g2 = new Graph();
			g2.addVertex("Evaluate suppliers");
			g2.addVertex("Manage supplier policies");
			g2.addVertex("Monitor satisfaction with communications");
			g2.addVertex("Monitor satisfaction with complaint resolution");
			g2.addVertex("Monitor delivery");
			// without the handbook nothing matches, and the next search reads it once it is there
			assertTrue(new ProcessHandbookMeronymySearcher(0.9).search(g1, g2).isEmpty());
			Files.copy(getClass().getResourceAsStream("/ph-owl2epml.epml"), handbook);

			MultiSet<TwoValuedVertexSets> result = new ProcessHandbookMeronymySearcher(0.9).search(g1, g2);

			// There are two candidates: "Buy" against vertices 0 and 1, and "measure Customer
			// Satisfaction" against 2 and 3. "Ship goods" and "Monitor delivery" appear in
			// neither.
			assertEquals(2, result.size());
			for (TwoValuedVertexSets match : result) {
				if (match.s1.equals(Set.of(0))) {
					assertEquals(Set.of(0, 1), match.s2);
					assertEquals(1.0, match.v, 1e-9);
				} else {
					// one function name is 0.975 alike (one edit in 40 characters)
					assertEquals(Set.of(1), match.s1);
					assertEquals(Set.of(2, 3), match.s2);
					// The score averages three terms: (1 + 0.975 + 1) / 3 = 2.975 / 3, about
					// 0.992, which is above the 0.9 cutoff.
					assertEquals((1 + 0.975 + 1) / 3, match.v, 1e-9);
				}
			}
		} finally {
			Files.deleteIfExists(handbook);
		}
	}
}
