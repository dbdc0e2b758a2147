/*
 * Configures the semantic searcher with a OneClusterLocalClusterer, a CartesianProductAligner, a
 * OneToOneGlobalClusterer and a LevenshteinScorer, the same setup SemanticSearcher uses; cutoff
 * and doWrapup pass through and both other flags are false.
 */
package matching.searchers.semantic.conf;

import matching.searchers.semantic.AbstractSemanticSearcher;
import matching.searchers.semantic.comp.align.CartesianProductAligner;
import matching.searchers.semantic.comp.globalclust.OneToOneGlobalClusterer;
import matching.searchers.semantic.comp.localclust.OneClusterLocalClusterer;
import matching.searchers.semantic.comp.score.LevenshteinScorer;

public class BaselineSearcher extends AbstractSemanticSearcher {

	public BaselineSearcher(double cutoff, boolean doWrapup) {
		super(cutoff, doWrapup, false, false, new OneClusterLocalClusterer(), new CartesianProductAligner(), new OneToOneGlobalClusterer(), new LevenshteinScorer());
	}

}
