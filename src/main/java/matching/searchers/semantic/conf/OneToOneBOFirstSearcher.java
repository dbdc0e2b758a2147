/*
 * Builds the same pipeline as BaselineBOFirstSearcher: a OneClusterLocalClusterer, a
 * CartesianProductAligner, a OneToOneGlobalClusterer and a BOFirstScorer, with cutoff and doWrapup
 * passed through and both remaining flags false.
 */
package matching.searchers.semantic.conf;

import matching.searchers.semantic.AbstractSemanticSearcher;
import matching.searchers.semantic.comp.align.CartesianProductAligner;
import matching.searchers.semantic.comp.globalclust.OneToOneGlobalClusterer;
import matching.searchers.semantic.comp.localclust.OneClusterLocalClusterer;
import matching.searchers.semantic.comp.score.BOFirstScorer;

public class OneToOneBOFirstSearcher extends AbstractSemanticSearcher {
	public OneToOneBOFirstSearcher(double cutoff, boolean doWrapup) {
		super(cutoff, doWrapup, false, false, new OneClusterLocalClusterer(), new CartesianProductAligner(), new OneToOneGlobalClusterer(), new BOFirstScorer());
	}
}
