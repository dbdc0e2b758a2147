/*
 * Four tests score vertex-set mappings between two small labelled graphs with
 * PartialOrderEvaluator. Each test builds graphs sg1 and sg2, adding vertices with
 * addVertex(label) and edges with addEdge. It then builds a set of TwoVertexSets, each pairing a
 * group of sg1 vertices with a group of sg2 vertices. Each test calls initEvaluator with both
 * graphs before evaluate with the same graphs and the mapping, and checks the returned score.
 * test1 and test2 expect exactly 1.0, while test3 and test4 expect fractional scores within
 * 0.000001.
 */
package test;

import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

import matching.evaluators.PartialOrderEvaluator;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoVertexSets;

public class TestPartialOrderEvaluator extends TestCase {
	
	/**
	 * No edges in either graph; both sg1 vertices map to the single sg2 vertex, and the score must
	 * equal 1.0 exactly.
	 */
	public void test1() {
		Graph sg1 = new Graph();
		Graph sg2 = new Graph();
		
		int v11 = sg1.addVertex("a");
		int v12 = sg1.addVertex("b");
		
		int v21 = sg2.addVertex("a");
		
		Set<TwoVertexSets> mapping = new HashSet<TwoVertexSets>();
		
		Set<Integer> s11 = new HashSet<Integer>();
		s11.add(v11);
		s11.add(v12);
		
		Set<Integer> s21 = new HashSet<Integer>();
		s21.add(v21);
		
		mapping.add(new TwoVertexSets(s11,s21));
		
		PartialOrderEvaluator evaluator = new PartialOrderEvaluator();
		evaluator.initEvaluator(sg1, sg2);
		assertTrue(evaluator.evaluate(sg1, sg2, mapping)==1.0);
	}
	
	public void test2() {
		Graph sg1 = new Graph();
		Graph sg2 = new Graph();
		int v11 = sg1.addVertex("a");
		int v12 = sg1.addVertex("b");
		int v13 = sg1.addVertex("c");
		int v14 = sg1.addVertex("d");
		int v15 = sg1.addVertex("e");
		int v16 = sg1.addVertex("f");
		// sg1 is a chain a->b->c->d->e->f.
		sg1.addEdge(v11, v12);
		sg1.addEdge(v12, v13);
		sg1.addEdge(v13, v14);
		sg1.addEdge(v14, v15);
		sg1.addEdge(v15, v16);
		
		
		int v21 = sg2.addVertex("a");
		int v22 = sg2.addVertex("b");
		int v23 = sg2.addVertex("c");
		
		// sg2 is a chain a->b->c.
		sg2.addEdge(v21, v22);
		sg2.addEdge(v22, v23);
		
		
		Set<TwoVertexSets> mapping = new HashSet<TwoVertexSets>();
		
		// {a,b,d} maps to {a} and {e,f} maps to {b,c}; vertex c of sg1 (v13) stays unmapped.
		Set<Integer> s11 = new HashSet<Integer>();
		s11.add(v11);
		s11.add(v12);
		s11.add(v14);
		
		Set<Integer> s21 = new HashSet<Integer>();
		s21.add(v21);
		
		mapping.add(new TwoVertexSets(s11,s21));
		
		s11 = new HashSet<Integer>();
		s11.add(v15);
		s11.add(v16);
		
		s21 = new HashSet<Integer>();
		s21.add(v22);
		s21.add(v23);
		mapping.add(new TwoVertexSets(s11,s21));
		

		
		PartialOrderEvaluator evaluator = new PartialOrderEvaluator();
		evaluator.initEvaluator(sg1, sg2);
		// Exact == comparison, so any rounding difference in the score fails this assertion.
		assertTrue(evaluator.evaluate(sg1, sg2, mapping)==1.0);
		
	}
	
	/**
	 * Same graphs and first group as test2, but v13 (c) joins the second group, and the expected
	 * score drops below 1.
	 */
	public void test3() {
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
		sg1.addEdge(v14, v15);
		sg1.addEdge(v15, v16);
		
		
		int v21 = sg2.addVertex("a");
		int v22 = sg2.addVertex("b");
		int v23 = sg2.addVertex("c");
		
		sg2.addEdge(v21, v22);
		sg2.addEdge(v22, v23);
		
		
		Set<TwoVertexSets> mapping = new HashSet<TwoVertexSets>();
		
		Set<Integer> s11 = new HashSet<Integer>();
		s11.add(v11);
		s11.add(v12);
		s11.add(v14);
		
		Set<Integer> s21 = new HashSet<Integer>();
		s21.add(v21);
		
		mapping.add(new TwoVertexSets(s11,s21));
		
		s11 = new HashSet<Integer>();
		s11.add(v13);
		s11.add(v15);
		s11.add(v16);
		
		s21 = new HashSet<Integer>();
		s21.add(v22);
		s21.add(v23);
		mapping.add(new TwoVertexSets(s11,s21));
		

		
		PartialOrderEvaluator evaluator = new PartialOrderEvaluator();
		evaluator.initEvaluator(sg1, sg2);
		// Compared within 0.000001 of 0.88888888.
		assertTrue(Math.abs(evaluator.evaluate(sg1, sg2, mapping)-0.88888888)<0.000001);
		
	}
	
	public void test4() {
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
		sg1.addEdge(v14, v15);
		sg1.addEdge(v15, v16);
		
		
		int v21 = sg2.addVertex("a");
		int v22 = sg2.addVertex("b");
		int v23 = sg2.addVertex("c");
		int v24 = sg2.addVertex("d");
		sg2.addEdge(v21, v22);
		sg2.addEdge(v22, v23);
		// Unlike sg1's chain, sg2 gives b two successors, c and d.
		sg2.addEdge(v22, v24);
		
		Set<TwoVertexSets> mapping = new HashSet<TwoVertexSets>();
		
		// Groups are {b,d} to {a}, {c,e,f} to {b,c} and {a} to {d}, so every sg1 vertex appears in
		// exactly one group.
		Set<Integer> s11 = new HashSet<Integer>();
		s11.add(v12);
		s11.add(v14);
		
		Set<Integer> s21 = new HashSet<Integer>();
		s21.add(v21);
		
		mapping.add(new TwoVertexSets(s11,s21));
		
		s11 = new HashSet<Integer>();
		s11.add(v13);
		s11.add(v15);
		s11.add(v16);
		
		s21 = new HashSet<Integer>();
		s21.add(v22);
		s21.add(v23);
		mapping.add(new TwoVertexSets(s11,s21));
		
		s11 = new HashSet<Integer>();
		s11.add(v11);
		
		s21 = new HashSet<Integer>();
		s21.add(v24);
		mapping.add(new TwoVertexSets(s11,s21));
		

		
		PartialOrderEvaluator evaluator = new PartialOrderEvaluator();
		evaluator.initEvaluator(sg1, sg2);
		// Expected score is within 0.000001 of 0.5555555.
		assertTrue(Math.abs(evaluator.evaluate(sg1, sg2, mapping)-0.5555555)<0.000001);
		
	}

}
