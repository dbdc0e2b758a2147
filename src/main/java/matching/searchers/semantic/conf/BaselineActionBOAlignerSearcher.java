/*
 * Configures the semantic searcher with a OneClusterLocalClusterer, an ActionOrBOClusterAligner
 * built from the given cluster similarity and annotation type, a OneToOneGlobalClusterer and a
 * LevenshteinScorer; cutoff and doWrapup pass through and both other flags are false.
 */
package matching.searchers.semantic.conf;

import matching.searchers.semantic.AbstractSemanticSearcher;
import matching.searchers.semantic.comp.align.ActionOrBOClusterAligner;
import matching.searchers.semantic.comp.globalclust.OneToOneGlobalClusterer;
import matching.searchers.semantic.comp.localclust.OneClusterLocalClusterer;
import matching.searchers.semantic.comp.score.LevenshteinScorer;

import norsaVan.AnnotationType;

public class BaselineActionBOAlignerSearcher extends AbstractSemanticSearcher {
	public BaselineActionBOAlignerSearcher(double cutoff, boolean doWrapup, double clusterSimilarity, AnnotationType type) {
		super(cutoff, doWrapup, false, false, new OneClusterLocalClusterer(), new ActionOrBOClusterAligner(clusterSimilarity, type), new OneToOneGlobalClusterer(), new LevenshteinScorer());
	}
}
