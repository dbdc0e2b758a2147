/*
 * Checks that ProcessHandbookMeronymySearcher, given a two-vertex graph and a five-vertex graph
 * with text labels, returns exactly the expected groupings. Each expected entry pairs a set of
 * vertices from the first graph with a set from the second and a score. The result must have the
 * same size as the expected multiset. Every expected pair of sets must appear in the result with a
 * score within 0.00001.
 */
package test;

import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

import matching.searchers.meronymy.ProcessHandbookMeronymySearcher;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoValuedVertexSets;
import nl.rennovo.tm.is.maths.MultiSet;

public class TestPHMeronymySearcher extends TestCase {

	public void testSimpleMeronymy() {
		// First graph: n1 has an edge to n2, and each vertex carries a "label" attribute.
		Graph g = new Graph();
		Integer n1 = g.addVertex();
		g.setAttributeValue(n1, "label", "Measure business customer satisfaction continuously");
		Integer n2 = g.addVertex();
		g.setAttributeValue(n2, "label", "Buy");
		g.addEdge(n1, n2);
		
		// Second graph: n21 branches to n22 and n23, both lead to n24, and n23 also leads to n25.
		Graph g2 = new Graph();
		Integer n21 = g2.addVertex();
		g2.setAttributeValue(n21, "label", "Monitor satisfaction with detailed offerings");
		Integer n22 = g2.addVertex();
		g2.setAttributeValue(n22, "label", "Monitor satisfaction with communication");
		Integer n23 = g2.addVertex();
		g2.setAttributeValue(n23, "label", "Monitor satisfaction with complaint resolution");
		Integer n24 = g2.addVertex();
		g2.setAttributeValue(n24, "label", "Evaluate suppliers");
		Integer n25 = g2.addVertex();
		g2.setAttributeValue(n25, "label", "Manage supplier policies");
		g2.addEdge(n21, n22);
		g2.addEdge(n21, n23);
		g2.addEdge(n22, n24);
		g2.addEdge(n23, n24);
		g2.addEdge(n23, n25);
		
		ProcessHandbookMeronymySearcher searcher = new ProcessHandbookMeronymySearcher(0.9);
		MultiSet<TwoValuedVertexSets> result = searcher.search(g,g2);
		
		// Expected entries put ids of g in s1 and ids of g2 in s2: n1 pairs with {n21,n22,n23} at
		// 0.9806854, and n2 pairs with {n24,n25} at 1.0.
		MultiSet<TwoValuedVertexSets> mapping = new MultiSet<TwoValuedVertexSets>();
		Set<Integer> set1 = new HashSet<Integer>();
		set1.add(n1);
		Set<Integer> set2 = new HashSet<Integer>();
		set2.add(n21);
		set2.add(n22);
		set2.add(n23);
		mapping.add(new TwoValuedVertexSets(set1,set2,0.9806854));
		
		set1 = new HashSet<Integer>();
		set1.add(n2);
		set2 = new HashSet<Integer>();
		set2.add(n24);
		set2.add(n25);
		mapping.add(new TwoValuedVertexSets(set1,set2,1.0));
		
		
		// The loop below only looks for expected entries in the result, so this size check is what
		// rules out extra result entries.
		assertTrue(result.size()==mapping.size());
		for(TwoValuedVertexSets sets1 : mapping) {
			boolean found = false;
			for (TwoValuedVertexSets sets2 : result) {
				// Both sides are compared with set equality, so element order is irrelevant; the
				// double score is then compared within a tolerance.
				if (sets1.s1.equals(sets2.s1) && sets1.s2.equals(sets2.s2)) {
					assertTrue(Math.abs(sets1.v-sets2.v)<0.00001);
					found = true;
				}
			}
			assertTrue(found);
		}
	}
}
