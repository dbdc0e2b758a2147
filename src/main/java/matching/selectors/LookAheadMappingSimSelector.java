/*
 * Cutoff 0 and mapping weight 1, so the summed candidate scores carry no weight.
 */
package matching.selectors;

/**
 * Look-ahead selection on the score the matcher's evaluator gives the whole mapping only, over all
 * candidates.
 */
public class LookAheadMappingSimSelector extends LookAheadMatchMappingCombinedSelector {

	public LookAheadMappingSimSelector() {
		super(0., 1.);
	}
}
