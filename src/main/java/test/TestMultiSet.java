/*
 * Checks that MultiSet equality and containsAll ignore insertion order but count repeated
 * elements.
 */
package test;

import com.mallardsoft.tuple.Pair;

import junit.framework.TestCase;

import nl.rennovo.tm.is.maths.MultiSet;

/**
 * 
 * Test of the functionality of the MultiSet class
 * 
 *
 */
public class TestMultiSet extends TestCase {

    public void test() {
        MultiSet<Pair<Integer, Integer>> testSet1 = new MultiSet<>();
        testSet1.add(new Pair<>(1, 2));
        testSet1.add(new Pair<>(1, 2));
        testSet1.add(new Pair<>(2, 3));
        testSet1.add(new Pair<>(3, 4));
        
        MultiSet<Pair<Integer, Integer>> testSet2 = new MultiSet<>();
        testSet2.add(new Pair<>(3, 4));
        testSet2.add(new Pair<>(1, 2));
        testSet2.add(new Pair<>(2, 3));
        testSet2.add(new Pair<>(1, 2));
        
        MultiSet<Pair<Integer, Integer>> testSet3 = new MultiSet<>();
        testSet3.add(new Pair<>(1, 2));
        testSet3.add(new Pair<>(3, 4));
        testSet3.add(new Pair<>(2, 3));
        
        MultiSet<Pair<Integer, Integer>> testSet4 = new MultiSet<>();
        testSet4.add(new Pair<>(2, 3));
        testSet4.add(new Pair<>(3, 4));
        testSet4.add(new Pair<>(1, 2));
        testSet4.add(new Pair<>(2, 3));
        testSet4.add(new Pair<>(1, 2));
        
        // testSet1 and testSet2 hold the same pairs with the same counts, (1,2) twice, in
        // different orders, so each contains the other and the two are equal.
        assertTrue(testSet1.containsAll(testSet2));
        assertTrue(testSet2.containsAll(testSet1));
        assertTrue(testSet1.equals(testSet2));
        assertTrue(testSet1.containsAll(testSet3));
        // testSet3 has every distinct pair of testSet1 but (1,2) only once, so it does not contain
        // testSet1; containsAll counts copies.
        assertFalse(testSet3.containsAll(testSet1));
        assertTrue(testSet4.containsAll(testSet2));
        // testSet4 has (2,3) twice while testSet1 has it once, so testSet1 falls one copy short.
        assertFalse(testSet1.containsAll(testSet4));
    }
}
