/*
 * Checks that the greedy matcher pairs the vertices of two small labelled graphs one to one by
 * label. Each test builds both graphs and writes the expected set of vertex-group pairs by hand.
 * It then calls GreedyMatcher.setupMatcher and the static Matcher.match, and requires the result
 * to equal the expected set. In every test, setup runs right before match, and no matcher object
 * is passed between the two calls.
 */
package test;

import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

import matching.matchers.GreedyMatcher;
import matching.matchers.Matcher;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoVertexSets;

/**
 * test of the greedy matcher behaviour
 *
 */
public class TestGreedyMatcher extends TestCase {

    /**
     * testcase with a single matching vertex
     */
    public void testMatcher1() {
        // Set up subgraphs
        Graph sg1 = new Graph();
        Graph sg2 = new Graph();
        // addVertex returns the vertex id as an int, and the mapping sets hold these ids rather
        // than the labels.
        int v11 = sg1.addVertex("a");
        int v21 = sg2.addVertex("a");

        // Set up mapping
        Set<TwoVertexSets> correctMapping = new HashSet<>();
        // Each matched group is a set of ids, so even a one-vertex match is wrapped in its own set
        // on each side.
        Set<Integer> s11 = new HashSet<>();
        s11.add(v11);
        Set<Integer> s21 = new HashSet<>();
        s21.add(v21);
        correctMapping.add(new TwoVertexSets(s11, s21));
        
        // Set up matcher
        GreedyMatcher.setupMatcher();
        
        // Test
        Set<TwoVertexSets> createdMapping = Matcher.match(sg1, sg2);
        // Set.equals requires the created mapping to hold exactly the expected pairs, with no
        // extra or missing entry.
        assertTrue("Correct mapping is not the one created: " + createdMapping,
                   createdMapping.equals(correctMapping));
    }
    
    /**
     * testcase for correct mapping
     */
    public void testMatcher2() {
        // Set up subgraphs
        Graph sg1 = new Graph();
        Graph sg2 = new Graph();
        int v11 = sg1.addVertex("a");
        int v12 = sg1.addVertex("b");
        int v21 = sg2.addVertex("a");
        int v22 = sg2.addVertex("b");
        sg1.addEdge(v11, v12);
        // Both graphs have the same labels and the same edge, so the expected mapping is two
        // single-vertex pairs: a to a and b to b.
        sg2.addEdge(v21, v22);
        
        // Set up correct mapping
        Set<TwoVertexSets> correctMapping = new HashSet<>();
        Set<Integer> s1 = new HashSet<>();
        s1.add(v11);
        Set<Integer> s2 = new HashSet<>();
        s2.add(v21);
        correctMapping.add(new TwoVertexSets(s1, s2));
        // The second pair gets its own fresh sets, holding only b on each side.
        s1 = new HashSet<>();
        s1.add(v12);
        s2 = new HashSet<>();
        s2.add(v22);
        correctMapping.add(new TwoVertexSets(s1, s2));
        
        // Set up matcher
        GreedyMatcher.setupMatcher();
        
        // Test
        Set<TwoVertexSets> createdMapping = Matcher.match(sg1, sg2);
        assertTrue("Correct mapping is not the one created: " + createdMapping,
                   createdMapping.equals(correctMapping));
    }
    
    /**
     * testcase for one edge missing in the target graph
     */
    public void testMatcher3() {
        // Set up subgraphs
        Graph sg1 = new Graph();
        Graph sg2 = new Graph();
        int v11 = sg1.addVertex("a");
        int v12 = sg1.addVertex("b");
        int v21 = sg2.addVertex("a");
        int v22 = sg2.addVertex("b");
        // The edge exists only in sg1, yet the expected mapping is the same as when both graphs
        // have it, so a missing edge must not change the label-based pairing.
        sg1.addEdge(v11, v12);
        
        // Set up correct mapping
        Set<TwoVertexSets> correctMapping = new HashSet<>();
        Set<Integer> s1 = new HashSet<>();
        s1.add(v11);
        Set<Integer> s2 = new HashSet<>();
        s2.add(v21);
        correctMapping.add(new TwoVertexSets(s1, s2));
        s1 = new HashSet<>();
        s1.add(v12);
        s2 = new HashSet<>();
        s2.add(v22);
        correctMapping.add(new TwoVertexSets(s1, s2));
        
        // Set up matcher
        GreedyMatcher.setupMatcher();
        
        // Test
        Set<TwoVertexSets> createdMapping = Matcher.match(sg1, sg2);
        assertTrue("Correct mapping is not the one created: " + createdMapping,
                   createdMapping.equals(correctMapping));
    }
    
    /**
     * testcase for an extra edge in the target graph
     */
    public void testMatcher4() {
        // Set up subgraphs
        Graph sg1 = new Graph();
        Graph sg2 = new Graph();
        int v11 = sg1.addVertex("a");
        int v12 = sg1.addVertex("b");
        int v21 = sg2.addVertex("a");
        int v22 = sg2.addVertex("b");
        // Vertex c and its edge from b exist only in sg2; the expected mapping leaves c out, so an
        // unmatched extra vertex must not appear in the result.
        int v23 = sg2.addVertex("c");
        sg1.addEdge(v11, v12);
        sg2.addEdge(v21, v22);
        sg2.addEdge(v22, v23);
        
        // Set up correct mapping
        Set<TwoVertexSets> correctMapping = new HashSet<>();
        Set<Integer> s1 = new HashSet<>();
        s1.add(v11);
        Set<Integer> s2 = new HashSet<>();
        s2.add(v21);
        correctMapping.add(new TwoVertexSets(s1, s2));
        s1 = new HashSet<>();
        s1.add(v12);
        s2 = new HashSet<>();
        s2.add(v22);
        correctMapping.add(new TwoVertexSets(s1, s2));
        
        // Set up matcher
        GreedyMatcher.setupMatcher();
        
        // Test
        Set<TwoVertexSets> createdMapping = Matcher.match(sg1, sg2);
        assertTrue("Correct mapping is not the one created: " + createdMapping,
                   createdMapping.equals(correctMapping));
    }
}
