/*
 * Checks the normalised similarity of StringEditDistance, and checks that BKTree's best match
 * agrees with a plain scan of edit distances over the same words.
 */
package nl.rennovo.tm.is.led;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import nl.rennovo.tm.is.led.bktree.BKTree;

public class StringEditDistanceTest {

	@Test
	public void similarity() {
		// Kitten to sitting is three edits, divided by the longer length of seven: 1-3/7≈0.571.
		assertEquals(1 - 3 / 7.0, StringEditDistance.similarity("kitten", "sitting"), 1e-9);
		assertEquals(1.0, StringEditDistance.similarity("Check stock", "Check stock"), 0);
		assertEquals(1.0, StringEditDistance.similarity("", ""), 0);
		assertEquals(0.0, StringEditDistance.similarity("abc", ""), 0);
		// Case counts as an edit: one edit over length one gives 0.
		assertEquals(0.0, StringEditDistance.similarity("A", "a"), 0);
	}

	/** The tree finds what a scan of every word finds: the closest word within two edits. */
	@Test
	public void closestWordOfDictionary() {
		String[] words = { "aanvraag", "aanvragen", "verwerken", "werken", "werk", "besluit", "brief", "brieven", "aanvraag" };
		BKTree tree = new BKTree();
		assertNull(tree.findBestWordMatch("werk"));
		for (String w : words)
			tree.add(w);
		for (String q : new String[] { "werk", "aanvrag", "verwerkne", "brievn", "wekr", "besluiten", "xyz" }) {
			// The scan starts at 3, so a best value above 2 means no word lies within two edits
			// and the tree must return null.
			int best = 3;
			for (String w : words)
				best = Math.min(best, StringEditDistance.editDistance(q, w));
			String found = tree.findBestWordMatch(q);
			if (best > 2)
				assertNull(q, found);
			else
				assertEquals(q, best, StringEditDistance.editDistance(q, found));
		}
		// "aanvrag" is one edit from "aanvraag" and two from "aanvragen", so here the word itself
		// is fixed.
		assertEquals("aanvraag", tree.findBestWordMatch("aanvrag"));
	}
}
