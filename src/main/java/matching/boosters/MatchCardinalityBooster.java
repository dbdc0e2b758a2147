/*
 * Collapses candidates with equal first and equal second vertex sets into one entry whose score
 * combines all of them as independent findings, keeping the first occurrence's position.
 */
package matching.boosters;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoValuedVertexSets;
import nl.rennovo.tm.is.maths.MultiSet;

/**
 * Merges the candidates that propose the same two vertex sets (found by several searchers) into
 * one, scored 1 - (1-v1)(1-v2)...: each further finding raises the score.
 */
public class MatchCardinalityBooster implements Booster {

	public MultiSet<TwoValuedVertexSets> boost(Graph sg1, Graph sg2, MultiSet<TwoValuedVertexSets> mappings) {
		MultiSet<TwoValuedVertexSets> result = new MultiSet<TwoValuedVertexSets>();
		// the product of the (1-v) of the candidates merged into each result entry
		MultiSet<Double> rest = new MultiSet<Double>();
		for (TwoValuedVertexSets m : mappings) {
			int i = 0;
			// Linear search for an entry with the same two sets; result and rest grow together and
			// share indices, so i addresses both, and the whole pass is quadratic in the number of
			// candidates.
			while (i < result.size() && !(result.get(i).s1.equals(m.s1) && result.get(i).s2.equals(m.s2))) {
				i++;
			}
			if (i == result.size()) {
				// A new object is stored, so raising its score later never changes the input
				// candidate's v.
				result.add(new TwoValuedVertexSets(m.s1, m.s2, m.v));
				rest.add(1 - m.v);
			} else {
				// Example: scores 0.5 and 0.6 give rest 0.5*0.4=0.2, so the merged score becomes
				// 0.8.
				rest.set(i, rest.get(i) * (1 - m.v));
				result.get(i).v = 1 - rest.get(i);
			}
		}
		return result;
	}
}
