/*
 * Differs from BaselineSearcher only in scoring, using LinScorer's averaged sim_l over annotated
 * activities in place of the edit distance scorer; cutoff and doWrapup pass through and both other
 * flags are false.
 */
package matching.searchers.semantic.conf;

import matching.searchers.semantic.AbstractSemanticSearcher;
import matching.searchers.semantic.comp.align.CartesianProductAligner;
import matching.searchers.semantic.comp.globalclust.OneToOneGlobalClusterer;
import matching.searchers.semantic.comp.localclust.OneClusterLocalClusterer;
import matching.searchers.semantic.comp.score.LinScorer;

public class BaselineLinSearcher extends AbstractSemanticSearcher {
	
	public BaselineLinSearcher(double cutoff, boolean doWrapup) {
		super(cutoff, doWrapup, false, false, new OneClusterLocalClusterer(), new CartesianProductAligner(), new OneToOneGlobalClusterer(), new LinScorer());
	}

}
