/*
 * select keeps the mapping together with the vertices it uses and the running sum of its
 * candidates' scores; worth combines that sum with the evaluator's score. Each round refilters all
 * candidates against the current mapping, then builds and values a full greedy completion for each
 * admissible one, so a round costs one worth call per admissible candidate.
 */
package matching.selectors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import matching.evaluators.Evaluator;
import matching.matchers.Matcher;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoValuedVertexSets;
import nl.rennovo.tm.is.graph.TwoVertexSets;
import nl.rennovo.tm.is.maths.MultiSet;

/**
 * Builds the mapping one candidate at a time. A candidate is admissible if its score is at least
 * the cutoff and it shares no vertex with the mapping so far. A mapping is worth
 * (1 - mappingWeight) times the sum of its candidates' scores plus mappingWeight times the score
 * the matcher's evaluator gives it. Each step looks ahead: an admissible candidate is worth the
 * mapping so far plus it, completed with the remaining admissible candidates in order of score
 * (each one that shares no vertex with those before). The step adds the candidate of highest worth
 * if that beats the worth of the mapping so far, else the mapping is done. On equal worth, or equal
 * score in a completion, the earlier candidate wins. The evaluator is only used when mappingWeight
 * is above 0.
 */
public class LookAheadMatchMappingCombinedSelector implements Selector {

	double cutoff;
	double mappingWeight;

	public LookAheadMatchMappingCombinedSelector(double cutoff, double mappingWeight) {
		this.cutoff = cutoff;
		this.mappingWeight = mappingWeight;
	}

	public Set<TwoVertexSets> select(Graph sg1, Graph sg2, MultiSet<TwoValuedVertexSets> mappings) {
		Evaluator evaluator = null;
		// The evaluator is fetched and initialised only when it carries weight; otherwise it stays
		// null and worth ignores it.
		if (mappingWeight > 0) {
			evaluator = Matcher.getMatcher().getEvaluator();
			evaluator.initEvaluator(sg1, sg2);
		}

		Set<TwoVertexSets> mapping = new HashSet<TwoVertexSets>();
		Set<Integer> used1 = new HashSet<Integer>();
		Set<Integer> used2 = new HashSet<Integer>();
		double matchSum = 0;
		double current = worth(sg1, sg2, evaluator, mapping, matchSum);
		while (true) {
			List<TwoValuedVertexSets> admissible = new ArrayList<TwoValuedVertexSets>();
			for (TwoValuedVertexSets m : mappings) {
				if (m.v >= cutoff && Collections.disjoint(m.s1, used1) && Collections.disjoint(m.s2, used2)) {
					admissible.add(m);
				}
			}

			List<TwoValuedVertexSets> byScore = new ArrayList<TwoValuedVertexSets>(admissible);
			// Stable sort, so candidates with equal scores keep their input order in completions.
			byScore.sort((a, b) -> Double.compare(b.v, a.v));

			TwoValuedVertexSets best = null;
			double bestWorth = current;
			for (TwoValuedVertexSets c : admissible) {
				Set<TwoVertexSets> completed = new HashSet<TwoVertexSets>(mapping);
				completed.add(new TwoVertexSets(c.s1, c.s2));
				Set<Integer> done1 = new HashSet<Integer>(used1);
				done1.addAll(c.s1);
				Set<Integer> done2 = new HashSet<Integer>(used2);
				done2.addAll(c.s2);
				// c's vertices are already in done1 and done2, so the completion adds only
				// candidates that are disjoint from c.
				double sum = matchSum + c.v;
				for (TwoValuedVertexSets d : byScore) {
					if (Collections.disjoint(d.s1, done1) && Collections.disjoint(d.s2, done2)) {
						completed.add(new TwoVertexSets(d.s1, d.s2));
						done1.addAll(d.s1);
						done2.addAll(d.s2);
						sum += d.v;
					}
				}
				double w = worth(sg1, sg2, evaluator, completed, sum);
				// Strictly greater: if no completion beats the current worth, including when one
				// only ties it, the search ends.
				if (w > bestWorth) {
					best = c;
					bestWorth = w;
				}
			}
			if (best == null) {
				return mapping;
			}
			mapping.add(new TwoVertexSets(best.s1, best.s2));
			used1.addAll(best.s1);
			used2.addAll(best.s2);
			matchSum += best.v;
			// Recomputed instead of reusing bestWorth, because bestWorth values the whole
			// completion, not the mapping with best added alone.
			current = worth(sg1, sg2, evaluator, mapping, matchSum);
		}
	}

	double worth(Graph sg1, Graph sg2, Evaluator evaluator, Set<TwoVertexSets> mapping, double matchSum) {
		// Example: mappingWeight 0.5, a score sum of 1.6 and an evaluator score of 0.8 give 0.5 *
		// 1.6 + 0.5 * 0.8 = 1.2. With weight 0, only the sum counts.
		double result = (1 - mappingWeight) * matchSum;
		if (evaluator != null) {
			result += mappingWeight * evaluator.evaluate(sg1, sg2, mapping);
		}
		return result;
	}
}
