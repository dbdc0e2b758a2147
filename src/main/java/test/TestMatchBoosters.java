/*
 * Checks four boosters that take a multiset of scored vertex-group pairs between two graphs and
 * return a rescored multiset. Each test builds two graphs, a mapping of TwoValuedVertexSets
 * (source ids, target ids, value) and a hand-written expected multiset, then calls boost once. The
 * cardinality test compares whole multisets with equals. The other three compare sizes, then find
 * the result entry with the same two vertex sets for each expected pair and require its value
 * within 0.00001.
 */
package test;

import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

import matching.boosters.Booster;
import matching.boosters.MatchCardinalityBooster;
import matching.boosters.MatchGraphDistanceBooster;
import matching.boosters.MatchRPSTDepthBooster;
import matching.boosters.MatchSubsumptionBooster;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoValuedVertexSets;
import nl.rennovo.tm.is.maths.MultiSet;

/**
 * test of boosting functionality of the different match boosters
 *
 */
public class TestMatchBoosters extends TestCase {

    /**
     * testcase for cardinality booster
     */
    public void testCardinalityBooster() {
        // Set up subgraphs
        Graph sg1 = new Graph();
        Graph sg2 = new Graph();
        int v11 = sg1.addVertex("a");
        int v12 = sg1.addVertex("b");
        int v13 = sg1.addVertex("c");
        int v21 = sg2.addVertex("ab");
        int v22 = sg2.addVertex("c");

        // Set up check mapping
        MultiSet<TwoValuedVertexSets> check = new MultiSet<>();
        
        // Set up mapping
        MultiSet<TwoValuedVertexSets> mapping = new MultiSet<>();
        Set<Integer> s11 = new HashSet<>();
        s11.add(v11);
        s11.add(v12);
        Set<Integer> s21 = new HashSet<>();
        s21.add(v21);
        // The same pair of vertex sets appears three times, with values 0.2, 0.9 and 0.7; the
        // expected result has it once, so the booster must merge repeats into one entry.
        mapping.add(new TwoValuedVertexSets(s11, s21, 0.2));
        mapping.add(new TwoValuedVertexSets(s11, s21, 0.9));
        mapping.add(new TwoValuedVertexSets(s11, s21, 0.7));
        // 0.976 equals 1 − (1 − 0.2)(1 − 0.9)(1 − 0.7) = 1 − 0.8 × 0.1 × 0.3 = 1 − 0.024.
        check.add(new TwoValuedVertexSets(s11, s21, 0.976));
        s11 = new HashSet<>();
        s11.add(v13);
        s21 = new HashSet<>();
        s21.add(v22);
        mapping.add(new TwoValuedVertexSets(s11, s21, 0.1));
        mapping.add(new TwoValuedVertexSets(s11, s21, 1.0));
        mapping.add(new TwoValuedVertexSets(s11, s21, 0.7));
        // The same arithmetic gives 1.0 here: the 1.0 input makes its factor (1 − 1.0) zero, so
        // the whole product is zero.
        check.add(new TwoValuedVertexSets(s11, s21, 1.0));
        
        // Set up booster
        Booster booster = new MatchCardinalityBooster();
        
        // Test
        MultiSet<TwoValuedVertexSets> result = 
                booster.boost(sg1, sg2, mapping);
        // Exact equals is used with no tolerance, so the boosted values must match these doubles
        // exactly.
        assertTrue(result.equals(check));
    }
    
    /**
     * testcase for subsumption booster
     */
    public void testSubsumptionBooster() {
        // Set up subgraphs
        Graph sg1 = new Graph();
        Graph sg2 = new Graph();
        int v11 = sg1.addVertex("a");
        int v12 = sg1.addVertex("b");
        int v13 = sg1.addVertex("c");
        int v21 = sg2.addVertex("ab");
        int v22 = sg2.addVertex("c");

        // Set up check mapping
        MultiSet<TwoValuedVertexSets> check = new MultiSet<>();
        
        // Set up mapping
        MultiSet<TwoValuedVertexSets> mapping = new MultiSet<>();
        Set<Integer> s11 = new HashSet<>();
        s11.add(v11);
        Set<Integer> s21 = new HashSet<>();
        s21.add(v21);
        mapping.add(new TwoValuedVertexSets(s11, s21, 0.8));
        // Single vertices on both sides, {a} to {ab}, keep their value of 0.8 in the expected
        // result.
        check.add(new TwoValuedVertexSets(s11, s21, 0.8));
        s11 = new HashSet<>();
        s11.add(v11);
        s11.add(v12);
        mapping.add(new TwoValuedVertexSets(s11, s21, 0.6));
        // s21 is still {ab}, so the group {a, b} maps to the same target as {a} above; it contains
        // that matched {a} and is expected to rise from 0.6 to 0.82.
        check.add(new TwoValuedVertexSets(s11, s21, 0.82));
        s11 = new HashSet<>();
        s11.add(v12);
        s21 = new HashSet<>();
        s21.add(v21);
        mapping.add(new TwoValuedVertexSets(s11, s21, 0.5));
        check.add(new TwoValuedVertexSets(s11, s21, 0.5));
        s21 = new HashSet<>();
        s21.add(v21);
        s21.add(v22);
        mapping.add(new TwoValuedVertexSets(s11, s21, 0.5));
        // Here the target side is the group {ab, c}, which contains the matched {ab}; the expected
        // value rises from 0.5 to 0.625.
        check.add(new TwoValuedVertexSets(s11, s21, 0.625));
        s11 = new HashSet<>();
        s11.add(v13);
        s21 = new HashSet<>();
        s21.add(v22);
        mapping.add(new TwoValuedVertexSets(s11, s21, 0.8));
        // {c} to {c} is one to one, lies in no larger group of the mapping, and keeps its value of
        // 0.8.
        check.add(new TwoValuedVertexSets(s11, s21, 0.8));
        
        // Set up booster
        Booster booster = new MatchSubsumptionBooster(0.5);
        
        // Test
        MultiSet<TwoValuedVertexSets> result = 
                booster.boost(sg1, sg2, mapping);
        // The check pairs are all distinct, so equal sizes plus a hit for each one mean the result
        // holds exactly one entry per pair; the loop does not stop at the first hit, so every
        // matching entry must carry the expected value.
        assertTrue(result.size() == check.size());
        for (TwoValuedVertexSets sets1 : check) {
            boolean found = false;
            for (TwoValuedVertexSets sets2 : result) {
                if (sets1.s1.equals(sets2.s1) && 
                    sets1.s2.equals(sets2.s2)) {
                    assertTrue(Math.abs(sets1.v - sets2.v) < 0.00001);
                    found = true;
                }
            }
            assertTrue(found);
        }
    }
    
    /**
     * testcase for graph distance booster
     */
    public void testGraphDistanceBooster() {
        // Set up subgraphs
        Graph sg1 = new Graph();
        Graph sg2 = new Graph();
        int v11 = sg1.addVertex("a");
        int v12 = sg1.addVertex("b");
        int v13 = sg1.addVertex("c");
        int v14 = sg1.addVertex("d");
        int v15 = sg1.addVertex("e");
        int v16 = sg1.addVertex("f");
        sg1.addEdge(v11, v12);
        sg1.addEdge(v12, v13);
        sg1.addEdge(v13, v14);
        sg1.addEdge(v13, v15);
        sg1.addEdge(v14, v15);
        // sg1 is the path a–b–c, then c linked to d and e, d linked to e, and e linked to f.
        sg1.addEdge(v15, v16);
        int v21 = sg2.addVertex("ab");
        int v22 = sg2.addVertex("c");
        int v23 = sg2.addVertex("d");
        int v24 = sg2.addVertex("e");
        int v25 = sg2.addVertex("g");
        sg2.addEdge(v21, v22);
        sg2.addEdge(v22, v23);
        sg2.addEdge(v23, v24);
        sg2.addEdge(v24, v25);
        // sg2 links ab–c–d–e–g and also ab–g, so ab and g are adjacent.
        sg2.addEdge(v21, v25);

        // Set up check mapping
        MultiSet<TwoValuedVertexSets> check = new MultiSet<>();
        
        // Set up mapping
        MultiSet<TwoValuedVertexSets> mapping = new MultiSet<>();
        Set<Integer> s11 = new HashSet<>();
        s11.add(v11);
        s11.add(v12);
        s11.add(v13);
        Set<Integer> s21 = new HashSet<>();
        s21.add(v21);
        s21.add(v25);
        mapping.add(new TwoValuedVertexSets(s11, s21, 0.6));
        // {a, b, c} is linked by the edges a–b and b–c, and {ab, g} by the edge ab–g; this pair is
        // expected to rise from 0.6 to 0.8600694.
        check.add(new TwoValuedVertexSets(s11, s21, 0.8600694));
        s11 = new HashSet<>();
        s11.add(v11);
        s11.add(v12);
        s11.add(v16);
        mapping.add(new TwoValuedVertexSets(s11, s21, 0.6));
        // f has no edge to a or b, so {a, b, f} is not linked within sg1, and this entry is
        // expected to stay at 0.6.
        check.add(new TwoValuedVertexSets(s11, s21, 0.6));
        s11 = new HashSet<>();
        s21 = new HashSet<>();
        s11.add(v13);
        s11.add(v14);
        s11.add(v15);
        s21.add(v24);
        mapping.add(new TwoValuedVertexSets(s11, s21, 0.6));
        // {c, d, e} is linked by its own edges and maps to the single vertex e; it gets the same
        // expected 0.8600694 as the first linked pair.
        check.add(new TwoValuedVertexSets(s11, s21, 0.8600694));
        
        // Set up booster
        Booster booster = new MatchGraphDistanceBooster(0.5, 0.5, 0.5, 0.2);
        
        // Test
        MultiSet<TwoValuedVertexSets> result = 
                booster.boost(sg1, sg2, mapping);
        assertTrue(result.size() == check.size());
        for (TwoValuedVertexSets sets1 : check) {
            boolean found = false;
            for (TwoValuedVertexSets sets2 : result) {
                if (sets1.s1.equals(sets2.s1) && 
                    sets1.s2.equals(sets2.s2)) {
                    assertTrue(Math.abs(sets1.v - sets2.v) < 0.00001);
                    found = true;
                }
            }
            assertTrue(found);
        }
    }
    
    /**
     * testcase for RPST depth booster
     */
    public void testRPSTDepthBooster() {
        // Set up subgraphs
        Graph g = new Graph();
        Integer n1 = g.addVertex();
        Integer n2 = g.addVertex();
        Integer n3 = g.addVertex();
        Integer n4 = g.addVertex();
        Integer n5 = g.addVertex();
        Integer n6 = g.addVertex();
        Integer n7 = g.addVertex();
        Integer n8 = g.addVertex();
        Integer n9 = g.addVertex();
        g.addEdge(n1, n2);
        g.addEdge(n2, n3);
        g.addEdge(n2, n4);
        g.addEdge(n3, n4);
        g.addEdge(n4, n5);
        g.addEdge(n5, n6);
        g.addEdge(n6, n7);
        g.addEdge(n7, n8);
        g.addEdge(n8, n6);
        // g holds a triangle 2–3–4 and a cycle 6–7–8, joined by the path 4–5–6, with 1 before 2
        // and 9 after 8.
        g.addEdge(n8, n9);
        Graph g2 = new Graph();
        Integer n21 = g2.addVertex();
        Integer n22 = g2.addVertex();
        Integer n23 = g2.addVertex();
        Integer n24 = g2.addVertex();
        g2.addEdge(n21, n22);
        g2.addEdge(n21, n23);
        g2.addEdge(n22, n24);
        // g2 is a diamond: 21 connects to 22 and 23, which both connect to 24.
        g2.addEdge(n23, n24);

        // Set up check mapping
        MultiSet<TwoValuedVertexSets> check = new MultiSet<>();
        
        // Set up mapping
        MultiSet<TwoValuedVertexSets> mapping = new MultiSet<>();
        Set<Integer> s11 = new HashSet<>();
        s11.add(n1);
        s11.add(n2);
        s11.add(n6);
        Set<Integer> s21 = new HashSet<>();
        s21.add(n22);
        s21.add(n23);
        mapping.add(new TwoValuedVertexSets(s11, s21, 0.7));
        // {1, 2, 6} takes 1 from outside the cycles, 2 from the triangle and 6 from the other
        // cycle; from 0.7 it is expected to reach 0.78249999.
        check.add(new TwoValuedVertexSets(s11, s21, 0.78249999));
        s11 = new HashSet<>();
        s11.add(n2);
        s11.add(n3);
        s11.add(n4);
        s21 = new HashSet<>();
        s21.add(n21);
        s21.add(n22);
        mapping.add(new TwoValuedVertexSets(s11, s21, 0.7));
        // {2, 3, 4} is exactly the triangle and maps to 21 and 22 of the diamond; from the same
        // 0.7 it is expected to reach the higher 0.83125.
        check.add(new TwoValuedVertexSets(s11, s21, 0.83125));
        
        // Set up booster
        Booster booster = new MatchRPSTDepthBooster(0.5, 0.5, 0.3, 0.2);
        
        // Test
        MultiSet<TwoValuedVertexSets> result = 
                booster.boost(g, g2, mapping);
        assertTrue(result.size() == check.size());
        for (TwoValuedVertexSets sets1 : check) {
            boolean found = false;
            for (TwoValuedVertexSets sets2 : result) {
                if (sets1.s1.equals(sets2.s1) && 
                    sets1.s2.equals(sets2.s2)) {
                    assertTrue(Math.abs(sets1.v - sets2.v) < 0.00001);
                    found = true;
                }
            }
            assertTrue(found);
        }
    }
}
