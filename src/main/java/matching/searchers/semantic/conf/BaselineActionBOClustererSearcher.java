/*
 * Configures the semantic searcher with an ActionOrBOClusterer, built from the cluster similarity
 * and annotation type, as local clusterer, plus a CartesianProductAligner, a
 * OneToOneGlobalClusterer and a LevenshteinScorer; cutoff and doWrapup pass through and the two
 * other flags are false.
 */
package matching.searchers.semantic.conf;

import matching.searchers.semantic.AbstractSemanticSearcher;
import matching.searchers.semantic.comp.align.CartesianProductAligner;
import matching.searchers.semantic.comp.globalclust.OneToOneGlobalClusterer;
import matching.searchers.semantic.comp.localclust.ActionOrBOClusterer;
import matching.searchers.semantic.comp.score.LevenshteinScorer;

import norsaVan.AnnotationType;

public class BaselineActionBOClustererSearcher extends AbstractSemanticSearcher {
	public BaselineActionBOClustererSearcher(double cutoff, boolean doWrapup, double clusterSimilarity, AnnotationType type) {
		super(cutoff, doWrapup, false, false, new ActionOrBOClusterer(clusterSimilarity, type), new CartesianProductAligner(), new OneToOneGlobalClusterer(), new LevenshteinScorer());
	}
}
