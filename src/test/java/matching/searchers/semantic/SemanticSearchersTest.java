/*
 * Runs the semantic searchers, behavioural profiles, phase alignment, clustering, label
 * similarity, annotations and the semantic matcher against two PNML models loaded once for the
 * class. count and pair let tests check how often a given one-to-one pair appears in a searcher's
 * multiset. Most tests compare exact sets, counts or score ranges rather than single scores.
 */
package matching.searchers.semantic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matching.bp.BPCache;
import matching.matchers.Matcher;
import matching.matchers.semantic.SemanticMatcher;
import matching.searchers.Searcher;
import matching.searchers.semantic.comp.globalclust.LCPhaseAlignmentGlobalClusterer;
import matching.searchers.semantic.comp.localclust.ActionOrBOClusterer;
import matching.searchers.semantic.conf.*;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoValuedVertexSets;
import nl.rennovo.tm.is.graph.TwoVertexSets;
import nl.rennovo.tm.is.maths.MultiSet;
import nl.rennovo.tm.is.ptnet.PTNet;

import norsaVan.AnnotationType;
import norsaVan.MatchingHypothesisCalculator;
import norsaVan.dataModel.AnnotatedActivity;

import org.jbpt.alignment.LabelEntity;
import org.jbpt.bp.RelSet;
import org.jbpt.petri.NetSystem;
import org.junit.Test;

/**
 * The semantic searchers on two small English models: admission1 runs receive, check, then one of
 * two letters, then archive; admission2 is a sequence.
 */
public class SemanticSearchersTest {

	/**
	 * Both models are loaded once, from paths relative to the working directory, and every test
	 * reads these same two graphs.
	 */
	static Graph g1 = load("admission1"), g2 = load("admission2");

	static Graph load(String name) {
		return new Graph(PTNet.loadPNML("src/test/resources/semantic/" + name + ".pnml"));
	}

	/**
	 * Builds the one-to-one pair of two labelled vertices, one from each model, to compare
	 * candidates against.
	 */
	static TwoVertexSets pair(String l1, String l2) {
		return new TwoVertexSets(g1.getVertex(l1), g2.getVertex(l2));
	}

	/**
	 * Counts rather than tests membership, so a pair returned twice in the multiset shows as 2 and
	 * fails an assertEquals of 1. Each candidate is compared through pair.equals.
	 */
	static int count(MultiSet<TwoValuedVertexSets> found, TwoVertexSets pair) {
		int n = 0;
		for (TwoValuedVertexSets c : found) {
			if (pair.equals(c)) n++;
		}
		return n;
	}

	@Test
	public void everyConfigurationScoresCandidates() {
		List<Searcher> searchers = Arrays.asList(new BaselineSearcher(0.5, true), new SemanticSearcher(0.5, true),
				new BaselineLinSearcher(0.5, true), new BaselineBOFirstSearcher(0.5, true), new OneToOneBOFirstSearcher(0.5, true),
				new GraphDistanceBOFirstSearcher(0.5, true, false, false, 2),
				new BaselineActionBOAlignerSearcher(0.5, true, 0.5, AnnotationType.BObject),
				new BaselineActionBOClustererSearcher(0.5, true, 0.5, AnnotationType.BObject),
				new BaselineExpansionClustererSearcher(0.5, true), new BaselineTreeFragmentClustererSearcher(0.5, true, 3),
				new BaselineGDClustererSearcher(0.5, true, 3), new BaselineLCExclClustererSearcher(0.5, true, 0.5),
				new BaselineLCPhaseAlignClustererSearcher(0.5, true, false));
		// aligned pairs come in no fixed order and the first to score takes its nodes, so the
		// clusterer searcher may give g2's "Archive application" to the near "Receive application"
		for (Searcher s : searchers) {
			MultiSet<TwoValuedVertexSets> found = s.search(g1, g2);
			boolean archive = false;
			for (TwoValuedVertexSets c : found) {
				// Every configuration shares the 0.5 cutoff, so each score must lie in [0.5, 1.0];
				// a score of exactly 0.5 passes.
				assertTrue(s + " " + c, c.v >= 0.5 && c.v <= 1.0);
				archive |= c.s2.equals(Collections.singleton(g2.getVertex("Archive application")));
			}
			// Each searcher must yield some candidate with g2's "Archive application" alone on its
			// second side. Which first-side vertices come with it is left open.
			assertTrue(s.toString(), archive);
		}
		// WordNet relates what spelling does not
		MultiSet<TwoValuedVertexSets> lin = new BaselineLinSearcher(0.9, false).search(g1, g2);
		// At a cutoff of 0.9 the Lin searcher still pairs the two labels exactly once, while the
		// baseline never pairs them even at 0.5.
		assertEquals(1, count(lin, pair("Check documents", "Document verification")));
		assertEquals(0, count(new BaselineSearcher(0.5, false).search(g1, g2), pair("Check documents", "Document verification")));
	}

	@Test
	public void matchedNodesLeaveWrapupAndCardinalityFlagsFilter() {
		// the tree fragments alone score under the cutoff; the wrap-up pairs the nodes 1:1
		assertTrue(new BaselineTreeFragmentClustererSearcher(0.5, false, 3).search(g1, g2).isEmpty());
		// nodes the distance groups matched are not paired again by the wrap-up
		assertEquals(1, count(new BaselineGDClustererSearcher(0.5, true, 3).search(g1, g2), pair("Archive application", "Archive application")));
		
		boolean complex = false;
		// With both extra flags false, the distance searcher yields at least one candidate with
		// more than one vertex on a side. With both flags true, every candidate's two sides
		// together hold exactly two vertices.
		for (TwoValuedVertexSets c : new GraphDistanceBOFirstSearcher(0.5, false, false, false, 2).search(g1, g2)) {
			complex |= c.s1.size() > 1 || c.s2.size() > 1;
		}
		assertTrue(complex);
		for (TwoValuedVertexSets c : new GraphDistanceBOFirstSearcher(0.5, false, true, true, 2).search(g1, g2)) {
			assertEquals(c.toString(), 2, c.s1.size() + c.s2.size());
		}
	}

	@Test
	public void behaviouralProfilesAndPhases() {
		// Relations are looked up by label, so each LabelEntity carries the exact label text. The
		// two letters are exclusive, and check precedes archive in one direction only.
		RelSet<NetSystem, LabelEntity> bp = BPCache.getInstance().getBPForGraph(g1);
		assertTrue(bp.areExclusive(new LabelEntity("Send acceptance letter"), new LabelEntity("Send rejection letter")));
		assertTrue(bp.areInOrder(new LabelEntity("Check documents"), new LabelEntity("Archive application")));
		assertFalse(bp.areInOrder(new LabelEntity("Archive application"), new LabelEntity("Check documents")));
		
		// more phases on the first side than on the second: no pair lies past the second's phases
		TwoVertexSets cluster = new TwoVertexSets(g1.getVertices(), new HashSet<Integer>());
		// The second side of the cluster is empty, so nothing can be paired and the result is an
		// empty set.
		assertTrue(new LCPhaseAlignmentGlobalClusterer(true).clusterNodesOfCluster(g1, g2, cluster, g1.getVertices(), g2.getVertices()).isEmpty());

		// admission1's phases: receive, check, the two exclusive letters, archive; against two phases of admission2
		Set<Integer> receive = Set.of(g1.getVertex("Receive application")), check = Set.of(g1.getVertex("Check documents")),
				letters = Set.of(g1.getVertex("Send acceptance letter"), g1.getVertex("Send rejection letter")),
				archive = Set.of(g1.getVertex("Archive application")),
				first = Set.of(g2.getVertex("Application receipt")), last = Set.of(g2.getVertex("Archive application"));
		cluster = new TwoVertexSets(g1.getVertices(), new HashSet<Integer>(Set.of(g2.getVertex("Application receipt"), g2.getVertex("Archive application"))));
		// With the true flag the expected set keeps the phases' order: receive pairs only with the
		// first, the letters and archive only with the last, and check with both, for five pairs
		// in all.
		assertEquals(new HashSet<TwoVertexSets>(Arrays.asList(new TwoVertexSets(receive, first), new TwoVertexSets(check, first),
				new TwoVertexSets(check, last), new TwoVertexSets(letters, last), new TwoVertexSets(archive, last))),
				new LCPhaseAlignmentGlobalClusterer(true).clusterNodesOfCluster(g1, g2, cluster, g1.getVertices(), g2.getVertices()));
		// unbalanced: the first and last phases pair up, then the second and second to last
		assertEquals(new HashSet<TwoVertexSets>(Arrays.asList(new TwoVertexSets(receive, first), new TwoVertexSets(archive, last),
				new TwoVertexSets(check, last), new TwoVertexSets(letters, first))),
				new LCPhaseAlignmentGlobalClusterer(false).clusterNodesOfCluster(g1, g2, cluster, g1.getVertices(), g2.getVertices()));
	}

	@Test
	public void actionOrBOClustersGroupSimilarObjects() {
		Graph g = new Graph();
		Integer check = g.addVertex("Check invoice"), send = g.addVertex("Send invoice"), archive = g.addVertex("Archive order");
		// At 0.9 on business objects, the two invoice labels share a cluster. "Archive order" may
		// appear only in a cluster of its own.
		Set<Set<Integer>> clusters = new ActionOrBOClusterer(0.9, AnnotationType.BObject).clusterNodesOfGraph(g, g.getVertices());
		assertTrue(clusters.toString(), clusters.contains(Set.of(check, send)));
		for (Set<Integer> c : clusters) {
			assertFalse(clusters.toString(), c.contains(archive) && c.size() > 1);
		}
	}

	/** Labels without an action have no coverage to divide by: they score 0, not a negative similarity. */
	@Test
	public void labelsWithoutActionScoreZero() {
		// The delta of 0 demands exactly 0, so a negative or tiny nonzero score fails.
		assertEquals(0, MatchingHypothesisCalculator.getInstance().sim_l(new AnnotatedActivity("Invoice", "", "invoice", "", ""),
				new AnnotatedActivity("Invoices", "", "invoice", "", "")), 0);
	}

	/** A loop back to the first activity leaves no source vertex; a graph may also have no vertex. */
	@Test
	public void behaviouralProfileOfGraphWithoutSource() {
		Graph g = new Graph();
		Integer receive = g.addVertex("Receive order"), check = g.addVertex("Check order");
		g.addEdge(receive, check);
		// The edge back to receive leaves no vertex without incoming edges. Receive and check then
		// interleave, while ship, reached only from check, follows both.
		g.addEdge(check, receive);
		g.addEdge(check, g.addVertex("Ship order"));
		RelSet<NetSystem, LabelEntity> bp = BPCache.getInstance().getBPForGraph(g);
		LabelEntity r = new LabelEntity("Receive order"), c = new LabelEntity("Check order"), s = new LabelEntity("Ship order");
		assertTrue(bp.areInterleaving(r, c));
		assertTrue(bp.areInOrder(r, s) && bp.areInOrder(c, s));
		// An empty graph still yields a profile, with an empty entity set.
		assertTrue(BPCache.getInstance().getBPForGraph(new Graph()).getEntities().isEmpty());
	}

	@Test
	public void annotationsOfLoadedModelsAreKeyedByRawLabel() {
		Map<String, AnnotatedActivity> annotations = AnnotationCache.getInstance().getAnnotationMap(g1, g2);
		// The map for g1 alone has exactly g1's labels as keys. The map for both models has eight
		// keys, and a label common to both can only count once because the labels are map keys.
		assertEquals(new HashSet<String>(g1.getLabels(g1.getVertices())), new HashSet<String>(AnnotationCache.getInstance().getAnnotationMap(g1).keySet()));
		assertEquals(8, annotations.size());
		// The key keeps the label's double space exactly, while toString appends the bracketed
		// annotation parsed from it.
		assertEquals("Decide on  admission [decide | admission | ]", annotations.get("Decide on  admission").toString());
		assertEquals("Document verification [verify | document | ]", annotations.get("Document verification").toString());
		assertEquals("Send acceptance letter [send | acceptance letter | ]", annotations.get("Send acceptance letter").toString());
	}

	@Test
	public void semanticMatcherSearchesBusinessObjectsFirst() {
		// setupMatcher configures the static matcher that Matcher.match then uses. The expected
		// mapping is exactly these three one-to-one pairs, with no groups.
		SemanticMatcher.setupMatcher();
		Set<TwoVertexSets> mapping = Matcher.match(g1, g2);
		assertEquals(new HashSet<TwoVertexSets>(Arrays.asList(pair("Archive application", "Archive application"),
				pair("Check documents", "Document verification"), pair("Receive application", "Application receipt"))), mapping);
	}
}
