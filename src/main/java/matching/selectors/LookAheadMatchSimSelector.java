/*
 * Passes mapping weight 0, so worth is the plain score sum and the evaluator is never fetched.
 */
package matching.selectors;

/**
 * Look-ahead selection on the candidates' own scores only: among the candidates scoring at least
 * the cutoff, each step takes the one whose completed mapping has the highest sum of scores. No
 * evaluator is used.
 */
public class LookAheadMatchSimSelector extends LookAheadMatchMappingCombinedSelector {

	public LookAheadMatchSimSelector(double cutoff) {
		super(cutoff, 0.);
	}
}
