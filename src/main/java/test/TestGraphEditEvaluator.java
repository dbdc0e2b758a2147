package test;

import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

import matching.evaluators.GraphEditEvaluator;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoVertexSets;

/**
 * test of the graph edit distance evaluator
 *
 */
public class TestGraphEditEvaluator extends TestCase {

    /**
     * testcase for a single matched vertex
     */
    public void testEvaluate1() {
        // Set up subgraphs
        Graph sg1 = new Graph();
        Graph sg2 = new Graph();
        int v11 = sg1.addVertex("a");
        int v21 = sg2.addVertex("a");

        // Set up mapping
        Set<TwoVertexSets> mapping = new HashSet<>();
        Set<Integer> s11 = new HashSet<>();
        s11.add(v11);
        Set<Integer> s21 = new HashSet<>();
        s21.add(v21);
        mapping.add(new TwoVertexSets(s11, s21));
        
        // Set up evaluator
        GraphEditEvaluator gee = 
                new GraphEditEvaluator(1.0, 1.0, 1.0, 1.0);
        // initEvaluator gets the same two graphs later passed to evaluate. All four weights are
        // 1.0. The score is compared with ==, so it must come out exactly as expected, not just
        // close.
        gee.initEvaluator(sg1, sg2);
        
        // Test
        assertTrue("Should be 1.0, is: " + gee.evaluate(sg1, sg2, mapping), 
                   gee.evaluate(sg1, sg2, mapping) == 1.0);
    }
    
    /**
     * testcase for correct mapping
     */
    public void testEvaluate2() {
        // Set up subgraphs
        Graph sg1 = new Graph();
        Graph sg2 = new Graph();
        int v11 = sg1.addVertex("a");
        int v12 = sg1.addVertex("b");
        int v21 = sg2.addVertex("a");
        int v22 = sg2.addVertex("b");
        // Both graphs have the edge a-b, so every vertex and edge has a counterpart, and the
        // expected score is 1.0 as in the single-vertex case.
        sg1.addEdge(v11, v12);
        sg2.addEdge(v21, v22);
        
        // Set up mapping
        Set<TwoVertexSets> mapping = new HashSet<>();
        Set<Integer> s1 = new HashSet<>();
        s1.add(v11);
        Set<Integer> s2 = new HashSet<>();
        s2.add(v21);
        mapping.add(new TwoVertexSets(s1, s2));
        // New sets are made for the second pair instead of clearing s1 and s2, since the first
        // pair was built from those.
        s1 = new HashSet<>();
        s1.add(v12);
        s2 = new HashSet<>();
        s2.add(v22);
        mapping.add(new TwoVertexSets(s1, s2));
        
        // Set up evaluator
        GraphEditEvaluator gee = 
                new GraphEditEvaluator(1.0, 1.0, 1.0, 1.0);
        gee.initEvaluator(sg1, sg2);
        
        // Test
        assertTrue("Should be 1.0, is: " + gee.evaluate(sg1, sg2, mapping), 
                   gee.evaluate(sg1, sg2, mapping) == 1.0);
    }
    
    /**
     * testcase for one edge missing in the target graph
     */
    public void testEvaluate3() {
        // Set up subgraphs
        Graph sg1 = new Graph();
        Graph sg2 = new Graph();
        int v11 = sg1.addVertex("a");
        int v12 = sg1.addVertex("b");
        int v21 = sg2.addVertex("a");
        int v22 = sg2.addVertex("b");
        // Only the source graph gets the edge a-b. With the same mapping as the previous test, one
        // edge has no counterpart and the expected score drops to 0.75.
        sg1.addEdge(v11, v12);
        
        // Set up mapping
        Set<TwoVertexSets> mapping = new HashSet<>();
        Set<Integer> s1 = new HashSet<>();
        s1.add(v11);
        Set<Integer> s2 = new HashSet<>();
        s2.add(v21);
        mapping.add(new TwoVertexSets(s1, s2));
        s1 = new HashSet<>();
        s1.add(v12);
        s2 = new HashSet<>();
        s2.add(v22);
        mapping.add(new TwoVertexSets(s1, s2));
        
        // Set up evaluator
        GraphEditEvaluator gee = 
                new GraphEditEvaluator(1.0, 1.0, 1.0, 1.0);
        gee.initEvaluator(sg1, sg2);
        
        // Test
        assertTrue("Should be 0.75, is: " + gee.evaluate(sg1, sg2, mapping), 
                   gee.evaluate(sg1, sg2, mapping) == 0.75);
    }
    
    /**
     * testcase for the situation where two vertices in the source graph match 
     * as one group to two vertices in the target graph
     */
    public void testEvaluate4() {
        // Set up subgraphs
        Graph sg1 = new Graph();
        Graph sg2 = new Graph();
        int v11 = sg1.addVertex("a");
        int v12 = sg1.addVertex("b");
        int v21 = sg2.addVertex("a");
        int v22 = sg2.addVertex("b");
        sg1.addEdge(v11, v12);
        
        // Set up mapping
        Set<TwoVertexSets> mapping = new HashSet<>();
        Set<Integer> s1 = new HashSet<>();
        Set<Integer> s2 = new HashSet<>();
        s1.add(v11);
        s2.add(v21);
        s1.add(v12);
        s2.add(v22);
        // The graphs match the previous test, but both vertices are grouped into one pair. The
        // expected score is again 0.75, so grouping alone must not change it.
        mapping.add(new TwoVertexSets(s1, s2));
        
        // Set up evaluator
        GraphEditEvaluator gee = 
                new GraphEditEvaluator(1.0, 1.0, 1.0, 1.0);
        gee.initEvaluator(sg1, sg2);
        
        // Test
        assertTrue("Should be 0.75, is: " + gee.evaluate(sg1, sg2, mapping), 
                   gee.evaluate(sg1, sg2, mapping) == 0.75);
    }
    
    /**
     * testcase with one source match, two target matches and an edge missing 
     * in the source
     */
    public void testEvaluate5() {
        // Set up subgraphs
        Graph sg1 = new Graph();
        Graph sg2 = new Graph();
        int v11 = sg1.addVertex("a");
        int v12 = sg1.addVertex("b");
        int v21 = sg2.addVertex("a");
        int v22 = sg2.addVertex("b");
        int v23 = sg2.addVertex("c");
        // The target has an extra vertex c joined to b, and b is mapped to the group {b, c}. The
        // expected 0.8375 lies between the 0.75 for a missing edge and the 1.0 for a full match.
        sg1.addEdge(v11, v12);
        sg2.addEdge(v21, v22);
        sg2.addEdge(v22, v23);
        
        // Set up mapping
        Set<TwoVertexSets> mapping = new HashSet<>();
        Set<Integer> s1 = new HashSet<>();
        s1.add(v11);
        Set<Integer> s2 = new HashSet<>();
        s2.add(v21);
        mapping.add(new TwoVertexSets(s1, s2));
        s1 = new HashSet<>();
        s1.add(v12);
        s2 = new HashSet<>();
        s2.add(v22);
        s2.add(v23);
        mapping.add(new TwoVertexSets(s1, s2));
        
        // Set up evaluator
        GraphEditEvaluator gee = 
                new GraphEditEvaluator(1.0, 1.0, 1.0, 1.0);
        gee.initEvaluator(sg1, sg2);
        
        // Test
        assertTrue("Should be 0.8375, is: " + gee.evaluate(sg1, sg2, mapping), 
                   gee.evaluate(sg1, sg2, mapping) == 0.8375);
    }
}
