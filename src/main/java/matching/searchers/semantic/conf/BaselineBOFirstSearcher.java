/*
 * Pairs the BOFirstScorer with a OneClusterLocalClusterer, a CartesianProductAligner and a
 * OneToOneGlobalClusterer, passing cutoff and doWrapup on and setting both remaining flags to
 * false.
 */
package matching.searchers.semantic.conf;

import matching.searchers.semantic.AbstractSemanticSearcher;
import matching.searchers.semantic.comp.align.CartesianProductAligner;
import matching.searchers.semantic.comp.globalclust.OneToOneGlobalClusterer;
import matching.searchers.semantic.comp.localclust.OneClusterLocalClusterer;
import matching.searchers.semantic.comp.score.BOFirstScorer;

public class BaselineBOFirstSearcher extends AbstractSemanticSearcher {

	public BaselineBOFirstSearcher(double cutoff, boolean doWrapup) {
		super(cutoff, doWrapup, false, false, new OneClusterLocalClusterer(), new CartesianProductAligner(), new OneToOneGlobalClusterer(), new BOFirstScorer());

	}
}
