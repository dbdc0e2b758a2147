/*
 * Scores a cluster pair by the mean edit distance similarity of the labels of every cross pair of
 * nodes, returning it with both vertex sets.
 */
package matching.searchers.semantic.comp.score;

import matching.searchers.semantic.Scorer;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoValuedVertexSets;
import nl.rennovo.tm.is.graph.TwoVertexSets;
import nl.rennovo.tm.is.led.StringEditDistance;

public class LevenshteinScorer implements Scorer {
	@Override
	public TwoValuedVertexSets scoreNodeCluster(Graph g1, Graph g2, TwoVertexSets cluster) {
		double scoreSum = 0.0;
		for (Integer n1 : cluster.s1) {
			for (Integer n2 : cluster.s2) {
				// Each non-overlapping double space becomes one, so three spaces shrink to two,
				// not one.
				String l1 = g1.getLabel(n1).replaceAll("  ", " ");
				String l2 = g2.getLabel(n2).replaceAll("  ", " ");

				scoreSum += StringEditDistance.similarity(l1, l2);
			}
		}

		double score = cluster.s1.size() * cluster.s2.size() != 0 ? scoreSum / (cluster.s1.size() * cluster.s2.size()) : 0;

		return new TwoValuedVertexSets(cluster.s1, cluster.s2, score);
	}

}
