/*
 * Collects terms from the given vertices only, with no neighbour context; used when useContext is
 * false.
 */
package matching.virtualdoc;

import java.util.Set;

import nl.rennovo.tm.is.graph.Graph;

/**
 * The terms of the labels of the given vertices.
 */
public class StandardVirtualDoc extends VirtualDoc {
	public StandardVirtualDoc(Graph g, Set<Integer> vertices) {
		addTermsOfLabels(g, vertices);
	}
}
