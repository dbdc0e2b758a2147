/*
 * Contract for the first pipeline stage: given two graphs, return scored candidate group pairs for
 * the boosters to rework.
 */
package matching.searchers;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoValuedVertexSets;
import nl.rennovo.tm.is.maths.MultiSet;

/**
 * Proposes candidate correspondences between groups of vertices of two graphs, each scored in
 * [0,1].
 */
public interface Searcher {
	public MultiSet<TwoValuedVertexSets> search(Graph sg1, Graph sg2);
}
