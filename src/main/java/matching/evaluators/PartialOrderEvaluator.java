/*
 * Scores how well a mapping keeps execution order, using both graphs' transitive closures taken
 * from TransitiveClosureCache in initEvaluator. evaluate compares every ordered pair of distinct
 * groups with agreement and keeps each group's best partner. agreement counts the vertex pairs per
 * relation on each side through relations and multiplies the matching counts, which counts
 * agreeing four-vertex combinations without listing them.
 */
package matching.evaluators;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TransitiveClosure;
import nl.rennovo.tm.is.graph.TransitiveClosureCache;
import nl.rennovo.tm.is.graph.TwoVertexSets;

/**
 * Scores how well a mapping keeps the execution order. Two vertices of a graph stand in one of
 * four relations: before (a path leads from the first to the second only), after, both (they lie
 * on a cycle) or none. Two groups i and j agree by the share of combinations x in s1 of i, y in s1
 * of j, x' in s2 of i, y' in s2 of j whose relation of x to y equals that of x' to y'. Each group
 * is scored by the group it agrees with best; the result is the mean over the groups, and 1 for a
 * mapping of fewer than two groups.
 */
public class PartialOrderEvaluator implements Evaluator {

	/**
	 * Indices into the four-slot count array filled by relations.
	 */
	protected static final int NONE = 0;
	protected static final int BEFORE = 1;
	protected static final int AFTER = 2;
	protected static final int BOTH = 3;

	protected TransitiveClosure closure1;
	protected TransitiveClosure closure2;

	public void initEvaluator(Graph sg1, Graph sg2) {
		closure1 = TransitiveClosureCache.getTransitiveClosure(sg1);
		closure2 = TransitiveClosureCache.getTransitiveClosure(sg2);
	}

	public double evaluate(Graph sg1, Graph sg2, Set<TwoVertexSets> mapping) {
		if (mapping.size() < 2) return 1.0;
		// Copied to a list for indexed access in the double loop, which makes evaluate quadratic
		// in the number of groups.
		List<TwoVertexSets> groups = new ArrayList<TwoVertexSets>(mapping);
		double sum = 0;
		for (int i = 0; i < groups.size(); i++) {
			double best = 0;
			for (int j = 0; j < groups.size(); j++) {
				if (i != j) best = Math.max(best, agreement(groups.get(i), groups.get(j)));
			}
			sum += best;
		}
		return sum / groups.size();
	}

	protected double agreement(TwoVertexSets gi, TwoVertexSets gj) {
		long[] relations1 = relations(closure1, gi.s1, gj.s1);
		long[] relations2 = relations(closure2, gi.s2, gj.s2);
		long agreeing = 0;
		// Example: side 1 has 2 BEFORE and 1 NONE pair, side 2 has 1 BEFORE and 1 NONE, so
		// 2*1+1*1=3 of 3*2=6 combinations agree, giving 0.5.
		for (int r = 0; r < 4; r++) agreeing += relations1[r] * relations2[r];
		// The long cast keeps the product of four set sizes from overflowing int.
		return ((double) agreeing) / (((long) gi.s1.size()) * gj.s1.size() * gi.s2.size() * gj.s2.size());
	}

	/**
	 * How many pairs (x in from, y in to) stand in each relation.
	 */
	protected long[] relations(TransitiveClosure closure, Set<Integer> from, Set<Integer> to) {
		long[] result = new long[4];
		for (Integer x : from) {
			for (Integer y : to) {
				boolean forward = closure.hasPath(x, y);
				boolean backward = closure.hasPath(y, x);
				// Both path checks together pick one of the four slots, so every pair is counted
				// exactly once.
				result[forward ? (backward ? BOTH : BEFORE) : (backward ? AFTER : NONE)]++;
			}
		}
		return result;
	}
}
