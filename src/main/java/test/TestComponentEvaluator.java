/*
 * Checks ComponentEvaluator scores on a four-vertex graph compared with itself: a start vertex
 * splits to two vertices, which join at an end vertex. The test first asserts that the RPS tree
 * root has depth 0. It then scores three mappings, each a set of pairs of vertex sets, and expects
 * exactly 1, 0.5 and 0.75.
 */
package test;

import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

import matching.evaluators.ComponentEvaluator;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.RPSTree;
import nl.rennovo.tm.is.graph.RPSTreeComputer;
import nl.rennovo.tm.is.graph.TwoVertexSets;

public class TestComponentEvaluator extends TestCase {

	public void test1() {

		Graph g2 = new Graph();
		Integer n21 = g2.addVertex();
		g2.setAttributeValue(n21, "label", "do some work or relax?");
		Integer n22 = g2.addVertex();
		g2.setAttributeValue(n22, "label", "in winter: shovel snow and light fire. in summer: gardening");
		Integer n23 = g2.addVertex();
		g2.setAttributeValue(n23, "label", "take a big coffee");
		Integer n24 = g2.addVertex();
		g2.setAttributeValue(n24, "label", "done, the day is over, watching the sunset");

		g2.addEdge(n21, n22);
		g2.addEdge(n21, n23);
		g2.addEdge(n22, n24);
		g2.addEdge(n23, n24);

		RPSTreeComputer rpsTreeComputer = new RPSTreeComputer(g2);
		RPSTree rpsTree = rpsTreeComputer.compute();

		assertTrue(rpsTree.getDepth(rpsTree.getRootNode())==0);

		ComponentEvaluator ce = new ComponentEvaluator();
		// initEvaluator gets the same two graphs before any evaluate call uses them.
		ce.initEvaluator(g2, g2);

		Set<TwoVertexSets> mapping = new HashSet<TwoVertexSets>();
		Set<Integer> set1 = new HashSet<Integer>();
		set1.add(n21);
		Set<Integer> set2 = new HashSet<Integer>();
		set2.add(n21);
		mapping.add(new TwoVertexSets(set1,set2));
		double score = ce.evaluate(g2,g2,mapping);
		assertTrue(score==1.);

		Set<TwoVertexSets> mapping2 = new HashSet<TwoVertexSets>();
		set1 = new HashSet<Integer>();
		set1.add(n22);
		set1.add(n23);
		set2 = new HashSet<Integer>();
		set2.add(n22);
		// The new pair goes into both sets: mapping ends with two entries, while mapping2 holds
		// only the one that pairs n22 and n23 with n22 alone.
		mapping.add(new TwoVertexSets(set1,set2));
		mapping2.add(new TwoVertexSets(set1,set2));

		score = ce.evaluate(g2,g2,mapping2);
		assertTrue(score==0.5);

		score = ce.evaluate(g2,g2,mapping);
		assertTrue(score==0.75);
	}

}
