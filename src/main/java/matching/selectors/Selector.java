/*
 * Final stage of matching: receives scored candidates as a MultiSet and returns the chosen pairs
 * of groups without their scores.
 */
package matching.selectors;

import java.util.Set;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoValuedVertexSets;
import nl.rennovo.tm.is.graph.TwoVertexSets;
import nl.rennovo.tm.is.maths.MultiSet;

/**
 * Picks a mapping of disjoint groups from the candidate correspondences.
 */
public interface Selector {
	public Set<TwoVertexSets> select(Graph sg1, Graph sg2, MultiSet<TwoValuedVertexSets> mappings);
}
