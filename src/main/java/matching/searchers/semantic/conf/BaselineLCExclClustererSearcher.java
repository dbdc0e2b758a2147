/*
 * Configures the semantic searcher with an LCExclusivenessGlobalClusterer given actionSim, plus a
 * OneClusterLocalClusterer, a CartesianProductAligner and a LevenshteinScorer; cutoff and doWrapup
 * pass through unchanged and both remaining flags are false.
 */
package matching.searchers.semantic.conf;

import matching.searchers.semantic.AbstractSemanticSearcher;
import matching.searchers.semantic.comp.align.CartesianProductAligner;
import matching.searchers.semantic.comp.globalclust.LCExclusivenessGlobalClusterer;
import matching.searchers.semantic.comp.localclust.OneClusterLocalClusterer;
import matching.searchers.semantic.comp.score.LevenshteinScorer;

public class BaselineLCExclClustererSearcher extends AbstractSemanticSearcher {
	public BaselineLCExclClustererSearcher(double cutoff, boolean doWrapup, double actionSim) {
		super(cutoff, doWrapup, false, false, new OneClusterLocalClusterer(), new CartesianProductAligner(), new LCExclusivenessGlobalClusterer(actionSim), new LevenshteinScorer());
	}
}
