/*
 * Same pipeline as BaselineSearcher except for the global clustering step, an
 * LCPhaseAlignmentGlobalClusterer whose balancedAlignment flag comes from the caller; cutoff and
 * doWrapup pass through and both remaining flags are false.
 */
package matching.searchers.semantic.conf;

import matching.searchers.semantic.AbstractSemanticSearcher;
import matching.searchers.semantic.comp.align.CartesianProductAligner;
import matching.searchers.semantic.comp.globalclust.LCPhaseAlignmentGlobalClusterer;
import matching.searchers.semantic.comp.localclust.OneClusterLocalClusterer;
import matching.searchers.semantic.comp.score.LevenshteinScorer;

public class BaselineLCPhaseAlignClustererSearcher extends AbstractSemanticSearcher {
	public BaselineLCPhaseAlignClustererSearcher(double cutoff, boolean doWrapup, boolean balancedAlignment) {
		super(cutoff, doWrapup, false, false, new OneClusterLocalClusterer(), new CartesianProductAligner(), new LCPhaseAlignmentGlobalClusterer(balancedAlignment), new LevenshteinScorer());
	}
}
