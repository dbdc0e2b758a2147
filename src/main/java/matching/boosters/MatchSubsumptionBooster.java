/*
 * Rescores every candidate from the original scores of the candidates nested inside both of its
 * sets, comparing all pairs of the input, which is quadratic in the number of candidates.
 */
package matching.boosters;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoValuedVertexSets;
import nl.rennovo.tm.is.maths.MultiSet;

/**
 * Raises a candidate by the candidates it subsumes: each other candidate whose two sets lie within
 * its two sets adds factor times its own score, v' = 1 - (1-v)(1-factor*v1)(1-factor*v2)...
 * Scores are read before boosting, so the order of the candidates does not matter.
 */
public class MatchSubsumptionBooster implements Booster {

	protected double factor;

	public MatchSubsumptionBooster(double factor) {
		this.factor = factor;
	}

	public MultiSet<TwoValuedVertexSets> boost(Graph sg1, Graph sg2, MultiSet<TwoValuedVertexSets> mappings) {
		MultiSet<TwoValuedVertexSets> result = new MultiSet<TwoValuedVertexSets>();
		for (TwoValuedVertexSets m : mappings) {
			double rest = 1 - m.v;
			for (TwoValuedVertexSets sub : mappings) {
				if (m.s1.containsAll(sub.s1) && m.s2.containsAll(sub.s2)
						&& !(m.s1.equals(sub.s1) && m.s2.equals(sub.s2))) {
					// Example: factor 0.13, v 0.5 and one nested candidate at 0.8 give rest
					// 0.5*(1-0.104)=0.448, so v'=0.552.
					rest *= 1 - factor * sub.v;
				}
			}
			result.add(new TwoValuedVertexSets(m.s1, m.s2, 1 - rest));
		}
		return result;
	}
}
