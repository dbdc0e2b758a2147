/*
 * Runs the WordNet meronymy searcher on a two-vertex graph against a four-vertex diamond, with the
 * same threshold 0.95 and the boolean flag first false, then true. Each run's whole result
 * multiset is compared with equals against a hand-built multiset. A single missing or extra pair,
 * or a different score, therefore fails the test. Every expected pair maps the same single vertex
 * n1 to some set of g2 vertices with score 1.0.
 */
package test;

import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

import matching.searchers.meronymy.WordnetMeronymySearcher;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoValuedVertexSets;
import nl.rennovo.tm.is.maths.MultiSet;

public class TestWNMeronymySearcher extends TestCase {
	
	public void testSimpleMeronymy() {
		Graph g = new Graph();
		Integer n1 = g.addVertex();
		g.setAttributeValue(n1, "label", "check the car");
		Integer n2 = g.addVertex();
		g.setAttributeValue(n2, "label", "go for a ride");

		g.addEdge(n1, n2);

		Graph g2 = new Graph();
		Integer n21 = g2.addVertex();
		g2.setAttributeValue(n21, "label", "check accelerator");
		Integer n22 = g2.addVertex();
		g2.setAttributeValue(n22, "label", "check air bag");
		Integer n23 = g2.addVertex();
		g2.setAttributeValue(n23, "label", "check motor horn");
		Integer n24 = g2.addVertex();
		g2.setAttributeValue(n24, "label", "go by car");

		// Same diamond shape as in the component-searcher test: n21 splits to n22 and n23, which
		// both join at n24.
		g2.addEdge(n21, n22);
		g2.addEdge(n21, n23);
		g2.addEdge(n22, n24);
		g2.addEdge(n23, n24);
		
		WordnetMeronymySearcher searcher = new WordnetMeronymySearcher(0.95, false);
		MultiSet<TwoValuedVertexSets> result = searcher.search(g, g2);

		// With the flag false, exactly one pair is expected: {n1} mapped to all four g2 vertices
		// together.
		MultiSet<TwoValuedVertexSets> mapping = new MultiSet<TwoValuedVertexSets>();
		Set<Integer> set1 = new HashSet<Integer>();
		set1.add(n1);
		Set<Integer> set2 = new HashSet<Integer>();
		set2.add(n21);
		set2.add(n22);
		set2.add(n23);
		set2.add(n24);
		mapping.add(new TwoValuedVertexSets(set1, set2, 1.0));
						
		assertTrue(result.equals(mapping));
		
		// With the flag true, the expected result is every non-empty subset of {n21, n22, n23,
		// n24}, each paired with {n1}. That is 4 single vertices, 6 pairs, 4 triples and the full
		// set, 15 entries in all.
		searcher = new WordnetMeronymySearcher(0.95, true);
		result = searcher.search(g, g2);

		mapping = new MultiSet<TwoValuedVertexSets>();
		// The set1 object is shared by all fifteen entries. A new set2 is created before each add,
		// so no two entries hold the same g2 set object.
		set1 = new HashSet<Integer>();
		set1.add(n1);
		set2 = new HashSet<Integer>();
		set2.add(n21);
		mapping.add(new TwoValuedVertexSets(set1, set2, 1.0));
		set2 = new HashSet<Integer>();
		set2.add(n22);
		mapping.add(new TwoValuedVertexSets(set1, set2, 1.0));
		set2 = new HashSet<Integer>();
		set2.add(n23);
		mapping.add(new TwoValuedVertexSets(set1, set2, 1.0));
		set2 = new HashSet<Integer>();
		set2.add(n24);
		mapping.add(new TwoValuedVertexSets(set1, set2, 1.0));
		set2 = new HashSet<Integer>();
		set2.add(n21);
		set2.add(n22);		 
		mapping.add(new TwoValuedVertexSets(set1, set2, 1.0));
		set2 = new HashSet<Integer>();
		set2.add(n21);
		set2.add(n23);		 
		mapping.add(new TwoValuedVertexSets(set1, set2, 1.0));
		set2 = new HashSet<Integer>();
		set2.add(n21);
		set2.add(n24);
		mapping.add(new TwoValuedVertexSets(set1, set2, 1.0));
		set2 = new HashSet<Integer>();
		set2.add(n22);
		set2.add(n23);		 
		mapping.add(new TwoValuedVertexSets(set1, set2, 1.0));
		set2 = new HashSet<Integer>();
		set2.add(n22);
		set2.add(n24);
		mapping.add(new TwoValuedVertexSets(set1, set2, 1.0));
		set2 = new HashSet<Integer>();
		set2.add(n23);
		set2.add(n24);
		mapping.add(new TwoValuedVertexSets(set1, set2, 1.0));
		set2 = new HashSet<Integer>();
		set2.add(n21);
		set2.add(n22);		 
		set2.add(n23);
		mapping.add(new TwoValuedVertexSets(set1, set2, 1.0));
		set2 = new HashSet<Integer>();
		set2.add(n21);
		set2.add(n22);
		set2.add(n24);
		mapping.add(new TwoValuedVertexSets(set1, set2, 1.0));
		set2 = new HashSet<Integer>();
		set2.add(n21);
		set2.add(n23);		 
		set2.add(n24);
		mapping.add(new TwoValuedVertexSets(set1, set2, 1.0));
		set2 = new HashSet<Integer>();
		set2.add(n22);
		set2.add(n23);		 
		set2.add(n24);
		mapping.add(new TwoValuedVertexSets(set1, set2, 1.0));
		set2 = new HashSet<Integer>();
		set2.add(n21);
		set2.add(n22);
		set2.add(n23);		 
		set2.add(n24);
		mapping.add(new TwoValuedVertexSets(set1, set2, 1.0));

				
		assertTrue(result.equals(mapping));
		
	}
}
