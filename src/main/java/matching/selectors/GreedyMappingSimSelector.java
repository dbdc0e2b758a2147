/*
 * Gets the evaluator from the global Matcher and initialises it for the two graphs before any
 * evaluation. In every round it then tries each non-overlapping candidate against the current
 * mapping, so each round costs one evaluation per remaining candidate.
 */
package matching.selectors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.HashSet;
import java.util.Set;

import matching.evaluators.Evaluator;
import matching.matchers.Matcher;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoValuedVertexSets;
import nl.rennovo.tm.is.graph.TwoVertexSets;
import nl.rennovo.tm.is.maths.MultiSet;

/**
 * Starts from the empty mapping and adds, one at a time, the candidate whose addition gives the
 * highest score of the matcher's evaluator, as long as that score does not fall. Candidates that
 * share a vertex with the mapping are left out. On equal scores the candidate with the higher
 * match score wins, then the earlier one.
 */
public class GreedyMappingSimSelector implements Selector {

	public Set<TwoVertexSets> select(Graph sg1, Graph sg2, MultiSet<TwoValuedVertexSets> mappings) {
		Evaluator evaluator = Matcher.getMatcher().getEvaluator();
		evaluator.initEvaluator(sg1, sg2);

		Set<TwoVertexSets> mapping = new HashSet<TwoVertexSets>();
		Set<Integer> used1 = new HashSet<Integer>();
		Set<Integer> used2 = new HashSet<Integer>();
		List<TwoValuedVertexSets> ranked = new ArrayList<TwoValuedVertexSets>(mappings);
		// Sorts by match score, highest first. List.sort is stable, so candidates with equal
		// scores keep their input order, which gives the final tie rule.
		ranked.sort((m1, m2) -> Double.compare(m2.v, m1.v));
		double current = evaluator.evaluate(sg1, sg2, mapping);
		while (true) {
			TwoVertexSets best = null;
			double bestScore = current;
			for (TwoValuedVertexSets m : ranked) {
				if (!Collections.disjoint(m.s1, used1) || !Collections.disjoint(m.s2, used2)) {
					continue;
				}
				TwoVertexSets candidate = new TwoVertexSets(m.s1, m.s2);
				// Trial addition, removed right after evaluation so that the mapping holds only
				// chosen candidates.
				mapping.add(candidate);
				double score = evaluator.evaluate(sg1, sg2, mapping);
				mapping.remove(candidate);
				// The first feasible candidate qualifies with a score equal to the current one;
				// every later candidate must strictly beat the best score found so far.
				if (best == null ? score >= current : score > bestScore) {
					best = candidate;
					bestScore = score;
				}
			}
			if (best == null) {
				return mapping;
			}
			mapping.add(best);
			used1.addAll(best.s1);
			used2.addAll(best.s2);
			// Because chosen vertices enter used1 and used2, later rounds skip candidates that
			// overlap them.
			current = bestScore;
		}
	}
}
