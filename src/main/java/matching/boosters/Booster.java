/*
 * Declares the step that takes two graphs and their scored candidate correspondences and returns a
 * rescored collection.
 */
package matching.boosters;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoValuedVertexSets;
import nl.rennovo.tm.is.maths.MultiSet;

/**
 * Rewrites the scores of the candidate correspondences.
 */
public interface Booster {
	public MultiSet<TwoValuedVertexSets> boost(Graph sg1, Graph sg2, MultiSet<TwoValuedVertexSets> mappings);
}
