/*
 * Same as BaselineSearcher except for the global clustering step, a TreeFragmentGlobalClusterer
 * built with maxFragmentDepth; cutoff and doWrapup pass through and the two remaining flags are
 * false.
 */
package matching.searchers.semantic.conf;

import matching.searchers.semantic.AbstractSemanticSearcher;
import matching.searchers.semantic.comp.align.CartesianProductAligner;
import matching.searchers.semantic.comp.globalclust.TreeFragmentGlobalClusterer;
import matching.searchers.semantic.comp.localclust.OneClusterLocalClusterer;
import matching.searchers.semantic.comp.score.LevenshteinScorer;

public class BaselineTreeFragmentClustererSearcher extends AbstractSemanticSearcher {
	public BaselineTreeFragmentClustererSearcher(double cutoff, boolean doWrapup, int maxFragmentDepth) {
		super(cutoff, doWrapup, false, false, new OneClusterLocalClusterer(), new CartesianProductAligner(), new TreeFragmentGlobalClusterer(maxFragmentDepth), new LevenshteinScorer());
	}
}
