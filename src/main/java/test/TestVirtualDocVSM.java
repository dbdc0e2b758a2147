/*
 * Tests how virtual documents turn the labels of a set of graph vertices into terms, and how a
 * vector-space model scores two such documents by cosine. The stop-word and stemming switches are
 * static fields of VirtualDocParams, set inside the tests. They therefore stay in force for any
 * test that runs later in the same JVM. The fixture graphs are filled in setUp, while the two
 * predefined-similarity tests build their own graphs.
 */
package test;

import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

import matching.virtualdoc.ContextVirtualDoc;
import matching.virtualdoc.StandardVirtualDoc;
import matching.virtualdoc.VirtualDoc;
import matching.virtualdoc.VirtualDocParams;
import matching.virtualdoc.VirtualDocVSM;

import nl.rennovo.tm.is.graph.Graph;

public class TestVirtualDocVSM extends TestCase {

	/**
	 * JUnit 3 makes a new instance of the test class for each test method and calls setUp before
	 * it, so every test sees freshly filled copies of these graphs.
	 */
	protected Graph sg1 = new Graph();
	protected Graph sg2 = new Graph();

	protected void setUp() {

		// Each vertex gets the same word both as its name and as its "label" attribute.
		// testEqualDocSim finds vertices by that name through getVertex.
		int i = sg1.addVertex("the");
		sg1.setAttributeValue(i, "label", "the");
		i = sg1.addVertex("like");
		sg1.setAttributeValue(i, "label", "like");
		i = sg1.addVertex("winter");
		sg1.setAttributeValue(i, "label", "winter");
		i = sg1.addVertex("summer");
		sg1.setAttributeValue(i, "label", "summer");
		i = sg1.addVertex("creates");
		sg1.setAttributeValue(i, "label", "creates");
		i = sg1.addVertex("finished");
		sg1.setAttributeValue(i, "label", "finished");

		i = sg2.addVertex("summer");
		sg2.setAttributeValue(i, "label", "summer");
		i = sg2.addVertex("autumn");
		sg2.setAttributeValue(i, "label", "autumn");
		i = sg2.addVertex("autumn");
		sg2.setAttributeValue(i, "label", "winter");

	}

	@Override
	protected void tearDown() {

	}

	/**
	 * The document covers all six sg1 vertices. With stop words on, "winter" must survive as a
	 * term while "the" and "like" must be dropped.
	 */
	public void testStopWords() {

		VirtualDocParams.useStopwords = true;

		VirtualDoc doc1 = new StandardVirtualDoc(sg1, sg1.getVertices());
		assertTrue(doc1.getAllTerms().contains("winter"));
		assertFalse(doc1.getAllTerms().contains("the"));
		assertFalse(doc1.getAllTerms().contains("like"));
	}

	/**
	 * With English stemming on, "creates" must be reduced to "creat" and "finished" to "finish",
	 * while "winter" stays as it is. Only the stemmed forms may appear among the terms.
	 */
	public void testStemmer() {
		VirtualDocParams.useStemming = true;
		VirtualDocParams.stemmingLanguage = "english";
		VirtualDoc doc1 = new StandardVirtualDoc(sg1, sg1.getVertices());
		assertTrue(doc1.getAllTerms().contains("winter"));
		assertFalse(doc1.getAllTerms().contains("creates"));
		assertTrue(doc1.getAllTerms().contains("creat"));
		assertFalse(doc1.getAllTerms().contains("finished"));
		assertTrue(doc1.getAllTerms().contains("finish"));
	}

	/**
	 * Two documents built from the same two vertices of the same graph must score exactly 1.0, the
	 * cosine of a vector with itself.
	 */
	public void testEqualDocSim() {
		Integer v1 = sg1.getVertex("summer");
		Integer v2 = sg1.getVertex("winter");
		Set<Integer> vertices = new HashSet<Integer>();
		vertices.add(v1);
		vertices.add(v2);
		VirtualDoc doc1 = new StandardVirtualDoc(sg1, vertices);
		VirtualDoc doc2 = new StandardVirtualDoc(sg1, vertices);
		Set<VirtualDoc> docs = new HashSet<VirtualDoc>();
		docs.add(doc1);
		docs.add(doc2);
		VirtualDocVSM vsm = new VirtualDocVSM(docs);
		assertTrue(vsm.cosineForVirtualDocs(doc1, doc2) == 1.0);

	}

	/**
	 * After stop-word removal drops "the" and "a", the two documents share only the term "red".
	 * The remaining terms "auto" and "car" differ. The test demands an exact score of 0.36 for
	 * this overlap.
	 */
	public void testPredefinedDocSim() {

		Graph s1 = new Graph();
		Graph s2 = new Graph();

		Set<Integer> vertices1 = new HashSet<Integer>();
		int i = s1.addVertex("the");
		s1.setAttributeValue(i, "label", "the");
		vertices1.add(i);
		i = s1.addVertex("red");
		s1.setAttributeValue(i, "label", "red");
		vertices1.add(i);
		i = s1.addVertex("auto");
		s1.setAttributeValue(i, "label", "auto");
		vertices1.add(i);

		Set<Integer> vertices2 = new HashSet<Integer>();
		i = s2.addVertex("a");
		s2.setAttributeValue(i, "label", "a");
		vertices2.add(i);
		i = s2.addVertex("red");
		s2.setAttributeValue(i, "label", "red");
		vertices2.add(i);
		i = s2.addVertex("car");
		s2.setAttributeValue(i, "label", "car");
		vertices2.add(i);

		VirtualDocParams.useStopwords = true;

		VirtualDoc doc1 = new StandardVirtualDoc(s1, vertices1);
		VirtualDoc doc2 = new StandardVirtualDoc(s2, vertices2);
		Set<VirtualDoc> docs = new HashSet<VirtualDoc>();
		docs.add(doc1);
		docs.add(doc2);
		VirtualDocVSM vsm = new VirtualDocVSM(docs);
		assertTrue(vsm.cosineForVirtualDocs(doc1, doc2) == 0.36);


	}

	/**
	 * Only "red" and "auto" go into vertices1. "car" is left out of the set and joined to "auto"
	 * by an edge. i-1 names the "auto" vertex because the vertices were added one after the other.
	 */
	public void testPredefinedDocSimWithNeighbors() {

		Graph s1 = new Graph();
		Graph s2 = new Graph();

		Set<Integer> vertices1 = new HashSet<Integer>();
		int i = s1.addVertex("red");
		s1.setAttributeValue(i, "label", "red");
		vertices1.add(i);
		i = s1.addVertex("auto");
		s1.setAttributeValue(i, "label", "auto");
		vertices1.add(i);
		i = s1.addVertex("car");
		s1.setAttributeValue(i, "label", "car");
		s1.addEdge(i-1, i);

		Set<Integer> vertices2 = new HashSet<Integer>();
		i = s2.addVertex("red");
		s2.setAttributeValue(i, "label", "red");
		vertices2.add(i);
		i = s2.addVertex("car");
		s2.setAttributeValue(i, "label", "car");
		vertices2.add(i);

		VirtualDocParams.useStopwords = true;

		VirtualDoc doc1 = new ContextVirtualDoc(s1, vertices1);
		VirtualDoc doc2 = new ContextVirtualDoc(s2, vertices2);
		Set<VirtualDoc> docs = new HashSet<VirtualDoc>();
		docs.add(doc1);
		docs.add(doc2);
		VirtualDocVSM vsm = new VirtualDocVSM(docs);
		// The second document holds "red" and "car". The assertion demands a score above the 0.36
		// of testPredefinedDocSim, so the ContextVirtualDoc must take the neighbouring "car" into
		// account.
		assertTrue(vsm.cosineForVirtualDocs(doc1, doc2) > 0.36);


	}

}
