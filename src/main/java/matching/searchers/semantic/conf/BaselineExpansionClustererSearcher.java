/*
 * Configures the semantic searcher with ExpansionGlobalClusterer as the global clustering step,
 * alongside a OneClusterLocalClusterer, a CartesianProductAligner and a LevenshteinScorer; cutoff
 * and doWrapup pass through and both other flags are false.
 */
package matching.searchers.semantic.conf;

import matching.searchers.semantic.AbstractSemanticSearcher;
import matching.searchers.semantic.comp.align.CartesianProductAligner;
import matching.searchers.semantic.comp.globalclust.ExpansionGlobalClusterer;
import matching.searchers.semantic.comp.localclust.OneClusterLocalClusterer;
import matching.searchers.semantic.comp.score.LevenshteinScorer;

public class BaselineExpansionClustererSearcher extends AbstractSemanticSearcher {
	public BaselineExpansionClustererSearcher(double cutoff, boolean doWrapup) {
		super(cutoff, doWrapup, false, false, new OneClusterLocalClusterer(), new CartesianProductAligner(), new ExpansionGlobalClusterer(), new LevenshteinScorer());
	}
}
