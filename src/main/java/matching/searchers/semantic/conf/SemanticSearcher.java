/*
 * Configures the semantic searcher identically to BaselineSearcher, with a
 * OneClusterLocalClusterer, a CartesianProductAligner, a OneToOneGlobalClusterer and a
 * LevenshteinScorer; cutoff and doWrapup pass through and both other flags are false.
 */
package matching.searchers.semantic.conf;

import matching.searchers.semantic.AbstractSemanticSearcher;
import matching.searchers.semantic.comp.align.CartesianProductAligner;
import matching.searchers.semantic.comp.globalclust.OneToOneGlobalClusterer;
import matching.searchers.semantic.comp.localclust.OneClusterLocalClusterer;
import matching.searchers.semantic.comp.score.LevenshteinScorer;

public class SemanticSearcher extends AbstractSemanticSearcher {

	public SemanticSearcher(double cutoff, boolean doWrapup) {
		super(cutoff, doWrapup, false, false, new OneClusterLocalClusterer(), new CartesianProductAligner(), new OneToOneGlobalClusterer(), new LevenshteinScorer());
	}
}
