/*
 * Implements Searcher as a fixed pipeline whose four strategy objects and filter settings are
 * supplied through the constructor, usually by subclasses. The only state the steps share is the
 * two sets of available nodes. These shrink as candidates are kept, so the order in which the
 * aligner returns cluster pairs decides which nodes later pairs can still use.
 */
package matching.searchers.semantic;

import java.util.Set;

import matching.searchers.Searcher;
import matching.searchers.semantic.comp.globalclust.OneToOneGlobalClusterer;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoValuedVertexSets;
import nl.rennovo.tm.is.graph.TwoVertexSets;
import nl.rennovo.tm.is.maths.MultiSet;

/**
 * Chains the components: each graph's available nodes are clustered locally, the clusters of the
 * two graphs are aligned, each aligned pair is split into candidates by the global clusterer, and
 * every candidate the scorer rates at least the cutoff is kept. Nodes of kept candidates are no
 * longer available for the aligned pairs that follow. With doWrapup, the nodes still available at
 * the end are paired one-to-one and scored in the same way.
 */
public abstract class AbstractSemanticSearcher implements Searcher {

	/**
	 * Inclusive lower bound: a candidate whose score equals the cutoff is kept.
	 */
	protected double cutoff;
	protected boolean doWrapup;
	/**
	 * With noNtoMMatches, candidates with more than one node on both sides are skipped before
	 * scoring. With no1toNMatches, candidates with more than one node on exactly one side are
	 * skipped. Example: ({a},{x,y}) is 1:N, ({a,b},{x,y}) is N:M, and ({a},{x}) passes both
	 * filters.
	 */
	protected boolean noNtoMMatches;
	protected boolean no1toNMatches;
	protected LocalClusterer localClusterer;
	protected ClusterAligner aligner;
	protected GlobalClusterer globalClusterer;
	protected Scorer scorer;

	public AbstractSemanticSearcher(double cutoff, boolean doWrapup, boolean noNtoMMatches, boolean no1toNMatches,
			LocalClusterer localClusterer, ClusterAligner aligner, GlobalClusterer globalClusterer, Scorer scorer) {
		this.cutoff = cutoff;
		this.doWrapup = doWrapup;
		this.noNtoMMatches = noNtoMMatches;
		this.no1toNMatches = no1toNMatches;
		this.localClusterer = localClusterer;
		this.aligner = aligner;
		this.globalClusterer = globalClusterer;
		this.scorer = scorer;
	}

	@Override
	public MultiSet<TwoValuedVertexSets> search(Graph sg1, Graph sg2) {
		
		MultiSet<TwoValuedVertexSets> result = new MultiSet<TwoValuedVertexSets>();
		
		// Both sets are shrunk in place as candidates are kept, and they are handed to every
		// global clusterer call so that only remaining nodes are grouped.
		Set<Integer> availableNodes1 = sg1.getVertices();
		Set<Integer> availableNodes2 = sg2.getVertices();
		
		// Local clustering sees every node, since nothing has been kept yet at this point.
		Set<Set<Integer>> clusters1 = localClusterer.clusterNodesOfGraph(sg1, availableNodes1);
		Set<Set<Integer>> clusters2 = localClusterer.clusterNodesOfGraph(sg2, availableNodes2);
		
		for (TwoVertexSets cluster : aligner.alignClusters(sg1, sg2, clusters1, clusters2)) {
			MultiSet<TwoValuedVertexSets> found = scoreCandidates(sg1, sg2,
					globalClusterer.clusterNodesOfCluster(sg1, sg2, cluster, availableNodes1, availableNodes2));
			// Nodes are removed only after a whole aligned pair has been scored, so candidates
			// from the same pair may overlap one another; only later pairs see the reduced sets.
			for (TwoValuedVertexSets candidate : found) {
				availableNodes1.removeAll(candidate.s1);
				availableNodes2.removeAll(candidate.s2);
			}
			result.addAll(found);
		}
		
		if (doWrapup) {
			// The wrap-up treats all leftover nodes of both graphs as one cluster. It uses the
			// one-to-one clusterer rather than the configured global clusterer, but still applies
			// the configured scorer, cutoff and cardinality flags.
			TwoVertexSets rest = new TwoVertexSets(availableNodes1, availableNodes2);
			result.addAll(scoreCandidates(sg1, sg2,
					new OneToOneGlobalClusterer().clusterNodesOfCluster(sg1, sg2, rest, availableNodes1, availableNodes2)));
		}
		
		return result;
	}

	/**
	 * Scores the candidates the cardinality flags allow and keeps those at or above the cutoff.
	 */
	private MultiSet<TwoValuedVertexSets> scoreCandidates(Graph sg1, Graph sg2, Set<TwoVertexSets> candidates) {
		MultiSet<TwoValuedVertexSets> result = new MultiSet<TwoValuedVertexSets>();
		for (TwoVertexSets candidate : candidates) {
			// A side with zero nodes and a side with one node both count as simple.
			boolean complex1 = candidate.s1.size() > 1;
			boolean complex2 = candidate.s2.size() > 1;
			if (noNtoMMatches && complex1 && complex2) continue;
			// The XOR is true when exactly one side has more than one node.
			if (no1toNMatches && (complex1 ^ complex2)) continue;
			
			TwoValuedVertexSets scored = scorer.scoreNodeCluster(sg1, sg2, candidate);
			if (scored.v >= cutoff) result.add(scored);
		}
		return result;
	}

	/**
	 * The name in the validators' group results, as in their single results.
	 */
	public String toString() {
		return getClass().getSimpleName();
	}
}
