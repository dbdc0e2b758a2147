/*
 * Rescores each candidate from how tightly its two vertex groups cluster in their graphs. boost
 * first builds an undirected adjacency map for each graph, then measures each group's spread with
 * a breadth-first search bounded at depth 3, and picks the weights from the two spreads. The input
 * is not changed: one new candidate is built per input candidate, so order and count stay the
 * same.
 */
package matching.boosters;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import com.mallardsoft.tuple.Pair;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoValuedVertexSets;
import nl.rennovo.tm.is.maths.MultiSet;

/**
 * Raises a candidate whose two groups each lie close together in their graph. A group's spread is
 * the largest (undirected) distance from one of its vertices to the nearest other vertex of the
 * group; a single vertex has spread 0. A group with spread at most 1 is adjacent, with spread 2
 * close. Only when both groups are adjacent or close is the candidate raised, each group removing
 * its share of the remaining doubt: v' = 1 - (1-v)(1-t1)(1-t2), where t is adjacentWeight1 or
 * closeWeight1 for the first graph's group and adjacentWeight2 or closeWeight2 for the second's.
 */
public class MatchGraphDistanceBooster implements Booster {

	protected double adjacentWeight1;
	protected double adjacentWeight2;
	protected double closeWeight1;
	protected double closeWeight2;

	public MatchGraphDistanceBooster(double adjacentWeight1, double adjacentWeight2, double closeWeight1, double closeWeight2) {
		this.adjacentWeight1 = adjacentWeight1;
		this.adjacentWeight2 = adjacentWeight2;
		this.closeWeight1 = closeWeight1;
		this.closeWeight2 = closeWeight2;
	}

	public MultiSet<TwoValuedVertexSets> boost(Graph sg1, Graph sg2, MultiSet<TwoValuedVertexSets> mappings) {
		// Edge direction is dropped here, so a vertex reached only against an edge still counts as
		// near.
		Map<Integer, Set<Integer>> neighbours1 = neighbours(sg1);
		Map<Integer, Set<Integer>> neighbours2 = neighbours(sg2);
		MultiSet<TwoValuedVertexSets> result = new MultiSet<TwoValuedVertexSets>();
		for (TwoValuedVertexSets m : mappings) {
			int spread1 = spread(neighbours1, m.s1);
			int spread2 = spread(neighbours2, m.s2);
			double v = m.v;
			// A group at spread 3 on either side leaves the score unchanged. Example: v=0.5,
			// spread1 0 and spread2 2 with weights 0.4, 0.7, 0, 0 give t1=0.4, t2=0, so
			// v'=1-0.5*0.6*1=0.7.
			if (spread1 <= 2 && spread2 <= 2) {
				double t1 = (spread1 <= 1) ? adjacentWeight1 : closeWeight1;
				double t2 = (spread2 <= 1) ? adjacentWeight2 : closeWeight2;
				v = 1 - (1 - v) * (1 - t1) * (1 - t2);
			}
			result.add(new TwoValuedVertexSets(m.s1, m.s2, v));
		}
		return result;
	}

	/**
	 * The largest distance from a vertex of the group to its nearest other group vertex, looked
	 * for up to distance 3; 3 stands for 3 or more (or unreachable).
	 */
	protected static int spread(Map<Integer, Set<Integer>> neighbours, Set<Integer> group) {
		int spread = 0;
		// Empty and one-vertex groups have no other member to reach, so their spread is 0.
		if (group.size() < 2) return spread;
		for (Integer v : group) {
			Set<Integer> seen = new HashSet<Integer>();
			seen.add(v);
			LinkedList<Integer> front = new LinkedList<Integer>();
			front.add(v);
			int distance = 0;
			boolean found = false;
			// Level-by-level search from v that stops at the first level reaching another group
			// member, at depth 3, or when nothing new is reachable; v is marked seen from the
			// start, so it never finds itself.
			while (!found && distance < 3 && !front.isEmpty()) {
				distance++;
				LinkedList<Integer> next = new LinkedList<Integer>();
				for (Integer u : front) {
					// Every group vertex must be a vertex of the graph, or neighbours.get returns
					// null here.
					for (Integer w : neighbours.get(u)) {
						if (seen.add(w)) {
							next.add(w);
							found |= group.contains(w);
						}
					}
				}
				front = next;
			}
			// A search that ended without a find counts as 3, whether the depth limit or the
			// component ran out.
			spread = Math.max(spread, found ? distance : 3);
		}
		return spread;
	}

	protected static Map<Integer, Set<Integer>> neighbours(Graph g) {
		Map<Integer, Set<Integer>> result = new HashMap<Integer, Set<Integer>>();
		// Every vertex gets an entry first, so isolated vertices map to an empty set rather than
		// being absent.
		for (Integer v : g.getVertices()) result.put(v, new HashSet<Integer>());
		for (Pair<Integer, Integer> e : g.getEdges()) {
			result.get(Pair.get1(e)).add(Pair.get2(e));
			result.get(Pair.get2(e)).add(Pair.get1(e));
		}
		return result;
	}
}
