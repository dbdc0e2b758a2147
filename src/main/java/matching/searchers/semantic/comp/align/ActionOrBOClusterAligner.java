/*
 * Reads annotations for the graph pair from the shared AnnotationCache, looked up by vertex label,
 * and gets similarity from MatchingHypothesisCalculator restricted to one annotation type. For
 * every node it gathers similar nodes in its own cluster and in each cluster of the other graph.
 * One first-graph cluster can therefore yield many pairs, and a node may appear in several of
 * them.
 */
package matching.searchers.semantic.comp.align;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import matching.searchers.semantic.AnnotationCache;
import matching.searchers.semantic.ClusterAligner;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoVertexSets;

import norsaVan.AnnotationType;
import norsaVan.MatchingHypothesisCalculator;
import norsaVan.dataModel.AnnotatedActivity;

/**
 * Aligns clusters by action or business object: for each node n of a first-graph cluster, the
 * nodes of that cluster and of each second-graph cluster whose annotation of the given type is at
 * least clusterSimilarity similar to n's form one pair of clusters, n included. A node with no
 * similar node in the other cluster gives no pair.
 */
public class ActionOrBOClusterAligner implements ClusterAligner {

	/**
	 * Inclusive threshold on sim_c; raising it gives smaller similarity sets and fewer pairs.
	 */
	private double clusterSimilarity;
	private AnnotationType annotationType;

	public ActionOrBOClusterAligner(double clusterSimilarity, AnnotationType annotationType) {
		this.clusterSimilarity = clusterSimilarity;
		this.annotationType = annotationType;
	}

	@Override
	public Set<TwoVertexSets> alignClusters(Graph g1, Graph g2, Set<Set<Integer>> clusters1, Set<Set<Integer>> clusters2) {
		
		HashMap<String, AnnotatedActivity> annotatedActivities = AnnotationCache.getInstance().getAnnotationMap(g1, g2);
		
		Set<TwoVertexSets> result = new HashSet<TwoVertexSets>();
		
		for (Set<Integer> c1 : clusters1) {
			for (Integer n : c1) {
				// Nodes are looked up by label, so vertices with the same label share one
				// annotation.
				AnnotatedActivity annoActivityN = annotatedActivities.get(g1.getLabel(n));
				
				Set<Integer> similar1 = getSimilarNodes(annoActivityN, g1, c1, annotatedActivities);
				// n is added explicitly because its similarity to itself need not reach the
				// threshold; this keeps the first-graph side from ever being empty.
				similar1.add(n);
				
				for (Set<Integer> c2 : clusters2) {
					Set<Integer> similar2 = getSimilarNodes(annoActivityN, g2, c2, annotatedActivities);
					// Example: for c2 = {x, y} where only y reaches the threshold against n, the
					// pair is (similar1, {y}); if neither does, no pair is formed.
					if (!similar2.isEmpty()) {
						result.add(new TwoVertexSets(similar1, similar2));
					}
				}
			}
		}
		
		return result;
	}

	private Set<Integer> getSimilarNodes(AnnotatedActivity annoActivity, Graph g, Set<Integer> cluster, HashMap<String, AnnotatedActivity> annotatedActivities) {
		MatchingHypothesisCalculator calculator = MatchingHypothesisCalculator.getInstance();
		Set<Integer> result = new HashSet<Integer>();
		for (Integer m : cluster) {
			// Each node m is compared with the given annotation only, never with the other nodes
			// of the cluster.
			if (calculator.sim_c(annoActivity, annotatedActivities.get(g.getLabel(m)), annotationType) >= clusterSimilarity) {
				result.add(m);
			}
		}
		return result;
	}
}
