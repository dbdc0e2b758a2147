/*
 * Checks TokenizedLabel's word-by-word similarity of spellings, and its relatedness of base forms,
 * including empty labels.
 */
package nl.rennovo.tm.is.led;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TokenizedLabelTest {

	@Test
	public void similarityOfWords() throws Exception {
		// Case, the dash, quotes and parentheses are expected not to count, so these labels reach
		// exactly 1.
		assertEquals(1.0, new TokenizedLabel("SAP - \"label\"").similarity(new TokenizedLabel("(sap) Label")), 1e-9);
		assertEquals(0.0, new TokenizedLabel("Testing empty").similarity(new TokenizedLabel("")), 1e-9);
		// check 1 both ways, evaluation and evaluating 0.8 both ways (two edits in ten)
		assertEquals(3.6 / 4, new TokenizedLabel("Check evaluation").similarity(new TokenizedLabel("check evaluating")), 1e-9);
	}

	@Test
	public void relatednessOfBaseForms() throws Exception {
		TokenizedLabel checking = new TokenizedLabel("Checking invoices");
		TokenizedLabel verify = new TokenizedLabel("verify bill");
		// These two labels share little spelling, so similarity stays below 0.5, yet relatedness
		// must exceed 0.95.
		assertTrue(checking.similarity(verify) < 0.5);
		assertTrue(checking.relatedness(verify) > 0.95);
		// An unknown word matched with itself still gives 1, and any label against an empty one
		// gives 0.
		assertEquals(1.0, new TokenizedLabel("asdfs").relatedness(new TokenizedLabel("asdfs")), 1e-9);
		assertEquals(0.0, new TokenizedLabel("Testing empty").relatedness(new TokenizedLabel("")), 1e-9);
	}
}
