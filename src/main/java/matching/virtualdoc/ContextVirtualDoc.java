/*
 * Widens the set by one step in both edge directions before collecting terms; neighbours already
 * in the set, and neighbours shared by several vertices, are included once. Example: {b} on
 * a->b->c uses a, b and c.
 */
package matching.virtualdoc;

import java.util.HashSet;
import java.util.Set;

import nl.rennovo.tm.is.graph.Graph;

/**
 * The terms of the labels of the given vertices and of their direct neighbours outside the set.
 */
public class ContextVirtualDoc extends VirtualDoc {
	public ContextVirtualDoc(Graph g, Set<Integer> vertices) {
		Set<Integer> context = new HashSet<Integer>(vertices);
		for (Integer v : vertices) {
			context.addAll(g.getPredecessorsOfVertex(v));
			context.addAll(g.getSuccessorsOfVertex(v));
		}
		addTermsOfLabels(g, context);
	}
}
