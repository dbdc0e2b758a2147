/*
 * Precomputes, for each vertex of a Graph, the set reached by a breadth-first walk over
 * successors, so hasPath is a single lookup; the result reflects the graph as it was at
 * construction.
 */
package nl.rennovo.tm.is.graph;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/**
 * Which vertices of a graph can reach which, through one or more edges.
 */
public class TransitiveClosure {
	private Map<Integer, Set<Integer>> reachable = new HashMap<Integer, Set<Integer>>();

	public TransitiveClosure(Graph g) {
		for (Integer v : g.getVertices()) {
			Set<Integer> found = new HashSet<Integer>();
			// Starting from the successors rather than v means v is in its own set only when a
			// cycle leads back to it.
			LinkedList<Integer> toDo = new LinkedList<Integer>(g.getSuccessorsOfVertex(v));
			while (!toDo.isEmpty()) {
				Integer w = toDo.removeFirst();
				// add returns false for a vertex already found, which stops the walk on cycles.
				if (found.add(w)) {
					toDo.addAll(g.getSuccessorsOfVertex(w));
				}
			}
			reachable.put(v, found);
		}
	}

	/**
	 * True when a path of at least one edge leads from v to w.
	 */
	public boolean hasPath(Integer v, Integer w) {
		Set<Integer> r = reachable.get(v);
		// Vertices unknown at construction have no entry and reach nothing.
		return r != null && r.contains(w);
	}
}
