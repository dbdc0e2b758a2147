package matching.selectors;

/**
 * Look-ahead selection on the candidates' own scores only: among the candidates scoring at least
 * the cutoff, it keeps the disjoint ones whose scores add up highest, looking one candidate ahead.
 * No evaluator is used.
 */
public class LookAheadMatchSimSelector extends LookAheadMatchMappingCombinedSelector {

	public LookAheadMatchSimSelector(double cutoff) {
		super(cutoff, 0.);
	}
}
