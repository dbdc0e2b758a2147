/*
 * Memoises one TransitiveClosure per graph in a static map, building it on first request and never
 * evicting it; lookups rely on Graph's equals and hashCode.
 */
package nl.rennovo.tm.is.graph;

import java.util.HashMap;
import java.util.Map;

public class TransitiveClosureCache {
	
	private static Map<Graph, TransitiveClosure> closures = new HashMap<Graph, TransitiveClosure>();
	
	public static TransitiveClosure getTransitiveClosure(Graph g) {
		if (!closures.containsKey(g)) {
			closures.put(g, new TransitiveClosure(g));
		}
		return closures.get(g);
	}
}
