/*
 * Builds small directed graphs whose vertices carry text in a "label" attribute or a name, then
 * runs the component searcher and the RPST computer over them. test1 runs the searcher twice on
 * the same pair of graphs, changing only the first constructor argument. Each time it checks that
 * chosen pairs of vertex sets, one set from each graph, appear in the result with an expected
 * score. The result may hold other pairs, and those are not checked. test2 only computes the RPS
 * tree of a single graph and prints it.
 */
package test;

import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

import matching.searchers.virtualdoc.StandardVirtualDocForComponentSearcher;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.RPSTree;
import nl.rennovo.tm.is.graph.RPSTreeComputer;
import nl.rennovo.tm.is.graph.TwoValuedVertexSets;
import nl.rennovo.tm.is.maths.MultiSet;

public class TestVirtualDocForComponentSearcher extends TestCase {

	public void test1() {
		Graph g = new Graph();
		Integer n1 = g.addVertex();
		g.setAttributeValue(n1, "label", "start process");
		Integer n2 = g.addVertex();
		g.setAttributeValue(n2, "label", "summer or winter?");
		Integer n3 = g.addVertex();
		g.setAttributeValue(n3, "label", "shovel the snow and light the fire in the fireplace");
		Integer n4 = g.addVertex();
		g.setAttributeValue(n4, "label", "merge");
		Integer n5 = g.addVertex();
		g.setAttributeValue(n5, "label", "read book");
		Integer n6 = g.addVertex();
		g.setAttributeValue(n6, "label", "merge before making a coffee");
		Integer n7 = g.addVertex();
		g.setAttributeValue(n7, "label", "make coffee");
		Integer n8 = g.addVertex();
		g.setAttributeValue(n8, "label", "need more coffee?");
		Integer n9 = g.addVertex();
		g.setAttributeValue(n9, "label", "end of the day, sunset");

		// The first graph has a branch and a loop. n2 leads to n4 both directly and through n3.
		// The edge n8→n6 closes the cycle n6→n7→n8→n6, and n8 is also the only way out to n9.
		g.addEdge(n1, n2);
		g.addEdge(n2, n3);
		g.addEdge(n2, n4);
		g.addEdge(n3, n4);
		g.addEdge(n4, n5);
		g.addEdge(n5, n6);
		g.addEdge(n6, n7);
		g.addEdge(n7, n8);
		g.addEdge(n8, n6);
		g.addEdge(n8, n9);

		Graph g2 = new Graph();
		Integer n21 = g2.addVertex();
		g2.setAttributeValue(n21, "label", "do some work or relax?");
		Integer n22 = g2.addVertex();
		g2.setAttributeValue(n22, "label", "in winter: shovel snow and light fire. in summer: gardening");
		Integer n23 = g2.addVertex();
		g2.setAttributeValue(n23, "label", "take a big coffee");
		Integer n24 = g2.addVertex();
		g2.setAttributeValue(n24, "label", "done, the day is over, watching the sunset");

		// The second graph is a diamond: n21 splits to n22 and n23, and both lead into n24.
		g2.addEdge(n21, n22);
		g2.addEdge(n21, n23);
		g2.addEdge(n22, n24);
		g2.addEdge(n23, n24);


		StandardVirtualDocForComponentSearcher searcher = new StandardVirtualDocForComponentSearcher(0, 0.5, false);
		MultiSet<TwoValuedVertexSets> result = searcher.search(g, g2);

		// Each expected entry holds a set of vertices of g, a set of vertices of g2 and the score
		// that pairing must get. The entry's score is not used to find it in the result; it is
		// only compared once the sets match.
		Set<TwoValuedVertexSets> mapping = new HashSet<TwoValuedVertexSets>();
		Set<Integer> set1 = new HashSet<Integer>();
		set1.add(n8);
		Set<Integer> set2 = new HashSet<Integer>();
		set2.add(n23);
		mapping.add(new TwoValuedVertexSets(set1, set2, 0.5742928));
		set1 = new HashSet<Integer>();
		set1.add(n9);
		set2 = new HashSet<Integer>();
		set2.add(n24);
		mapping.add(new TwoValuedVertexSets(set1, set2, 0.5195768));

		// Every expected pair must match at least one result entry with equal s1 and s2. Every
		// such entry must have a score within 0.00001 of the expected one. For {n8}/{n23},
		// expected 0.5742928: a result of 0.574295 passes (difference 0.0000022), and 0.57431
		// fails (0.0000172).
		for (TwoValuedVertexSets sets1 : mapping) {
			boolean found = false;
			for (TwoValuedVertexSets sets2 : result) {
				if (sets1.s1.equals(sets2.s1) && sets1.s2.equals(sets2.s2)) {
					assertTrue(Math.abs(sets1.v - sets2.v) < 0.00001);
					found = true;
				}
			}
			assertTrue(found);
		}

		searcher = new StandardVirtualDocForComponentSearcher(1, 0.5, false);
		result = searcher.search(g, g2);

		// With the first argument set to 1, the expected match is a group of vertices: the branch
		// n2, its arm n3 and the join n4, all mapped to the single g2 vertex n22.
		mapping = new HashSet<TwoValuedVertexSets>();
		set1 = new HashSet<Integer>();
		set1.add(n2);
		set1.add(n3);
		set1.add(n4);
		set2 = new HashSet<Integer>();
		set2.add(n22);
		mapping.add(new TwoValuedVertexSets(set1, set2, 0.6162808));

		for (TwoValuedVertexSets sets1 : mapping) {
			boolean found = false;
			for (TwoValuedVertexSets sets2 : result) {
				if (sets1.s1.equals(sets2.s1) && sets1.s2.equals(sets2.s2)) {
					assertTrue(Math.abs(sets1.v - sets2.v) < 0.00001);
					found = true;
				}
			}
			assertTrue(found);
		}

	}

	public void test2(){

		Graph g = new Graph();
		// Here the text is passed straight to addVertex rather than set as a "label" attribute.
		// Two vertices, n10 and n12, get the same name "And join".
		Integer n1 = g.addVertex("Set up");
		Integer n2 = g.addVertex("Order parts");
		Integer n3 = g.addVertex("Develop parts");
		Integer n4 = g.addVertex("Assemble");
		Integer n5 = g.addVertex("Configure");
		Integer n6 = g.addVertex("Run Default");
		Integer n7 = g.addVertex("Log Test");
		Integer n8 = g.addVertex("Final Laser");
		Integer n9 = g.addVertex("And split");
		Integer n10 = g.addVertex("And join");
		Integer n11 = g.addVertex("xor split");
		Integer n12 = g.addVertex("And join");
		g.addEdge(n1,n9);
		g.addEdge(n9,n2);
		g.addEdge(n9,n3);
		g.addEdge(n2,n10);
		g.addEdge(n3,n10);
		g.addEdge(n10,n4);
		g.addEdge(n4,n11);
		g.addEdge(n11,n5);
		g.addEdge(n5,n6);
		g.addEdge(n6,n7);
		g.addEdge(n7,n12);
		// The edge n12→n11 makes a loop back from the second join to the xor split. n12→n8 is the
		// exit from that loop.
		g.addEdge(n12,n11);
		g.addEdge(n12,n8);

		RPSTreeComputer rpsTreeComputer = new RPSTreeComputer(g);
		RPSTree rpsTree = rpsTreeComputer.compute();


		System.out.println(rpsTree);

	}
}
