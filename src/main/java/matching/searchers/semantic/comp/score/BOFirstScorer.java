/*
 * Scores a pair of node clusters, one from each graph, by averaging a label similarity over every
 * pairing of a first-set node with a second-set node. Each node's annotated activity is looked up
 * by its label in the map the shared annotation cache builds for both graphs, and the score is
 * returned with the two vertex sets.
 */
package matching.searchers.semantic.comp.score;

import java.util.HashMap;

import matching.searchers.semantic.AnnotationCache;
import matching.searchers.semantic.Scorer;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoValuedVertexSets;
import nl.rennovo.tm.is.graph.TwoVertexSets;

import norsaVan.AnnotationType;
import norsaVan.MatchingHypothesisCalculator;
import norsaVan.dataModel.AnnotatedActivity;

public class BOFirstScorer implements Scorer {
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
				
				double boWeight = calculator.sim_c(annoActivity1, annoActivity2, AnnotationType.BObject);
				// With a positive business object similarity only a positive sim_l is added;
				// otherwise sim_l is added whatever its sign.
				if(boWeight>0) {
					double weight = calculator.sim_l(annoActivity1, annoActivity2);
					if (weight>0){
						scoreSum += calculator.sim_l(annoActivity1, annoActivity2);
					}
					
				} else {
					//if no business object is annotated the label should be compared
					scoreSum += calculator.sim_l(annoActivity1, annoActivity2);
				}

			}
		}
		
		// An empty side scores 0 instead of dividing by zero; a 2 by 3 cluster summing to 3.0
		// scores 0.5.
		double score = cluster.s1.size() * cluster.s2.size() != 0 ? scoreSum / (cluster.s1.size() * cluster.s2.size()) : 0;

		return new TwoValuedVertexSets(cluster.s1, cluster.s2, score);
	}

}
