package matching.searchers.semantic.comp.localclust;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import matching.searchers.semantic.AnnotationCache;
import matching.searchers.semantic.LocalClusterer;

import nl.rennovo.tm.is.graph.Graph;

import norsaVan.AnnotationType;
import norsaVan.MatchingHypothesisCalculator;
import norsaVan.dataModel.AnnotatedActivity;

/**
 * Local clusterer that groups actions together based of some annotation type.
 * Annotation types are either "Action" or "BO".
 */
public class ActionOrBOClusterer implements LocalClusterer {

	private double componentSimilarity = 0.9;
	private AnnotationType annotationType;
	
	public ActionOrBOClusterer(double componentSimilarity, AnnotationType annotationType) {
		this.componentSimilarity = componentSimilarity;
		this.annotationType = annotationType;
	}
	
	@Override
	public Set<Set<Integer>> clusterNodesOfGraph(Graph g, Set<Integer> availableNodes) {
		
		Map<String, AnnotatedActivity> annotatedActivities = AnnotationCache.getInstance().getAnnotationMap(g);
		
		return getClustersForGraph(g, availableNodes, annotatedActivities);	
	}

	/**
	 * Returns the clusters of the available nodes, compared by the component similarity
	 * of their annotations.
	 * @param g
	 * @param availableNodes
	 * @param annotatedActivities
	 */
	private Set<Set<Integer>> getClustersForGraph(Graph g, Set<Integer> availableNodes, Map<String, AnnotatedActivity> annotatedActivities) {
		
		// Each node joins every cluster whose members all pass the similarity test; otherwise it
		// starts a new cluster with the members that pass.
		MatchingHypothesisCalculator calculator = MatchingHypothesisCalculator.getInstance();
		
		// all clusters
		Set<Set<Integer>> result = new HashSet<Set<Integer>>();
		
		// iterate all available nodes
		for (Integer n : availableNodes) {
			
			// indicates whether n can be put into any cluster
			AnnotatedActivity annoActivityN = annotatedActivities.get(g.getLabel(n));
			boolean checked = false;
			
			// iterate over all clusters
			for (Set<Integer> cluster : new HashSet<Set<Integer>>(result)) {
				
				// create a copy of the current cluster and remove all nodes from the copy 
				// that are not sufficiently similar 
				Set<Integer> simCluster = new HashSet<Integer>();
				for (Integer c : cluster) {
					
					double sim = calculator.sim_c(
							annoActivityN, annotatedActivities.get(g.getLabel(c)), annotationType);
					
					// A member counts as similar when sim is at least componentSimilarity.
					if (sim >= this.componentSimilarity) {
						simCluster.add(c);
					}
				}
				
				// can the node be put into the current cluster
				if (simCluster.size() == cluster.size()) {
					
					// yes, add the node; the cluster is taken out of the hashed result while it changes
					result.remove(cluster);
					cluster.add(n);
					result.add(cluster);
					checked = true;
					
				} else {
					
					// no, create a new cluster with both nodes as representatives
					simCluster.add(n);
					result.add(simCluster);
					// The flag is set whenever any cluster exists, so only the first node ever
					// reaches the check below.
					checked = true;
				}
			}
			
			// has not been added to any cluster, create new cluster
			if (!checked) {
				Set<Integer> newCluster = new HashSet<Integer>();
				newCluster.add(n);
				result.add(newCluster);
			}
		}
		
		return result;
	}
}
