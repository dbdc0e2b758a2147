/*
 * Memoizes RPSTreeComputer results in a static map keyed by graph identity, so a graph changed
 * after its first lookup keeps its old tree.
 */
package nl.rennovo.tm.is.graph;

import java.util.HashMap;
import java.util.Map;

public class RPSTreeCache {
	
	private static Map<Graph, RPSTree> trees = new HashMap<Graph, RPSTree>();
	
	/**
	 * Each tree is computed once per graph and never evicted.
	 */
	public static RPSTree getRPSTree(Graph g) {
		if (!trees.containsKey(g)) {
			trees.put(g, new RPSTreeComputer(g).compute());
		}
		return trees.get(g);
	}
}
