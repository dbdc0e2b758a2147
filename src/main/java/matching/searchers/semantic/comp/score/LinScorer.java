/*
 * Scores a cluster pair by the mean of the calculator's sim_l over every pairing of a first-graph
 * node with a second-graph node. It uses the annotated activities that the shared cache maps from
 * each node's label.
 */
package matching.searchers.semantic.comp.score;

import java.util.HashMap;

import matching.searchers.semantic.AnnotationCache;
import matching.searchers.semantic.Scorer;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoValuedVertexSets;
import nl.rennovo.tm.is.graph.TwoVertexSets;

import norsaVan.MatchingHypothesisCalculator;
import norsaVan.dataModel.AnnotatedActivity;

public class LinScorer implements Scorer {

	@Override
	public TwoValuedVertexSets scoreNodeCluster(Graph g1, Graph g2, TwoVertexSets cluster) {		
		// --- get annotated activity list ----
		HashMap<String, AnnotatedActivity> annotatedActivities = AnnotationCache.getInstance().getAnnotationMap(g1, g2);
		
		MatchingHypothesisCalculator calculator = MatchingHypothesisCalculator.getInstance();
		
		double scoreSum = 0.0;
		for (Integer n1 : cluster.s1) {
			for (Integer n2 : cluster.s2) {
				AnnotatedActivity annoActivity1 = annotatedActivities.get(g1.getLabel(n1));
				AnnotatedActivity annoActivity2 = annotatedActivities.get(g2.getLabel(n2));
				
				// Every pair counts here, with no business object check and no filtering by sign.
				scoreSum += calculator.sim_l(annoActivity1, annoActivity2);
			}
		}
		
		// A cluster with an empty side scores 0 rather than dividing by zero; 4 pairs summing to
		// 2.0 give 0.5.
		double score = cluster.s1.size() * cluster.s2.size() != 0 ? scoreSum / (cluster.s1.size() * cluster.s2.size()) : 0;

		return new TwoValuedVertexSets(cluster.s1, cluster.s2, score);
	}
}
