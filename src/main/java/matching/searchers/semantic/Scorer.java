/*
 * Strategy the semantic searcher applies to each candidate; the returned value v is compared
 * against the cutoff.
 */
package matching.searchers.semantic;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoValuedVertexSets;
import nl.rennovo.tm.is.graph.TwoVertexSets;

/**
 * Gives a candidate pair of node groups its score.
 */
public interface Scorer {
	public TwoValuedVertexSets scoreNodeCluster(Graph g1, Graph g2, TwoVertexSets cluster);
}
