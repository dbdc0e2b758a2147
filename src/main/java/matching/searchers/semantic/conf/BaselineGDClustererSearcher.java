/*
 * Uses a GraphDistanceGlobalClusterer bounded by maxGroupDistance, with a
 * OneClusterLocalClusterer, a CartesianProductAligner and a LevenshteinScorer; the two false flags
 * fill the slots GraphDistanceBOFirstSearcher fills from noNtoMMatches and no1toNMatches.
 */
package matching.searchers.semantic.conf;

import matching.searchers.semantic.AbstractSemanticSearcher;
import matching.searchers.semantic.comp.align.CartesianProductAligner;
import matching.searchers.semantic.comp.globalclust.GraphDistanceGlobalClusterer;
import matching.searchers.semantic.comp.localclust.OneClusterLocalClusterer;
import matching.searchers.semantic.comp.score.LevenshteinScorer;

public class BaselineGDClustererSearcher extends AbstractSemanticSearcher {
	public BaselineGDClustererSearcher(double cutoff, boolean doWrapup, int maxGroupDistance) {
		super(cutoff, doWrapup, false, false, new OneClusterLocalClusterer(), new CartesianProductAligner(), new GraphDistanceGlobalClusterer(maxGroupDistance), new LevenshteinScorer());
	}
}
