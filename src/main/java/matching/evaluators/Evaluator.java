/*
 * Contract for scoring a complete mapping; implementations keep per-pair state from initEvaluator,
 * so it must run for the same graphs before evaluate.
 */
package matching.evaluators;

import java.util.Set;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoVertexSets;

/**
 * Scores a whole mapping between two graphs. initEvaluator is called once per pair of graphs,
 * evaluate then any number of times without side effects.
 */
public interface Evaluator {
	public void initEvaluator(Graph sg1, Graph sg2);

	public double evaluate(Graph sg1, Graph sg2, Set<TwoVertexSets> mapping);
}
