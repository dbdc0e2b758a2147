/*
 * Combines a GraphDistanceGlobalClusterer bounded by maxGroupDistance with a BOFirstScorer, a
 * OneClusterLocalClusterer and a CartesianProductAligner, and lets the caller set noNtoMMatches
 * and no1toNMatches rather than fixing them at false.
 */
package matching.searchers.semantic.conf;

import matching.searchers.semantic.AbstractSemanticSearcher;
import matching.searchers.semantic.comp.align.CartesianProductAligner;
import matching.searchers.semantic.comp.globalclust.GraphDistanceGlobalClusterer;
import matching.searchers.semantic.comp.localclust.OneClusterLocalClusterer;
import matching.searchers.semantic.comp.score.BOFirstScorer;

public class GraphDistanceBOFirstSearcher extends AbstractSemanticSearcher {
	public GraphDistanceBOFirstSearcher(double cutoff, boolean doWrapup, boolean noNtoMMatches, boolean no1toNMatches, int maxGroupDistance) {
		super(cutoff, doWrapup, noNtoMMatches, no1toNMatches, new OneClusterLocalClusterer(), new CartesianProductAligner(), new GraphDistanceGlobalClusterer(maxGroupDistance), new BOFirstScorer());
	}
}
