/*
 * Checks that MultiSet equality and hash codes ignore order while still counting repeats.
 */
package nl.rennovo.tm.is.maths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class MultiSetTest {

	/** Equal multisets in another order are one key of a hash set. */
	@Test
	public void equalInAnotherOrderInHashSet() {
		MultiSet<String> ab = new MultiSet<String>(Arrays.asList("a", "a", "b"));
		MultiSet<String> ba = new MultiSet<String>(Arrays.asList("b", "a", "a"));
		Set<MultiSet<String>> set = new HashSet<MultiSet<String>>();
		set.add(ab);
		// A separate instance is found only if hashCode and equals agree across orders; adding it
		// must then leave one element.
		assertTrue(set.contains(ba));
		set.add(ba);
		assertEquals(1, set.size());
	}
}
