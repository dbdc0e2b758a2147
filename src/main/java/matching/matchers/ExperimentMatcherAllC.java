/*
 * Assembles a matcher from eight numbers. Positions 0 to 5 set four searchers and positions 6 and
 * 7 a combined look-ahead selector. There are no boosters, and the partial-order evaluator takes
 * no parameters. The no-argument form supplies a default vector and delegates.
 */
package matching.matchers;

import java.util.LinkedList;
import java.util.List;

import matching.boosters.Booster;
import matching.evaluators.PartialOrderEvaluator;
import matching.searchers.EqualLabelSearcher;
import matching.searchers.Searcher;
import matching.searchers.WrapupSearcher;
import matching.searchers.virtualdoc.StandardVirtualDocForComponentSearcher;
import matching.searchers.virtualdoc.StandardVirtualDocForDistanceSetSearcher;
import matching.selectors.LookAheadMatchMappingCombinedSelector;

public class ExperimentMatcherAllC extends Matcher {

	public static Matcher setupMatcher() {
		double[] seed = new double[]{0.6, 4.0, 0.4, 1.0, 0.7, 0.4, 0.1, 0.8};
		return ExperimentMatcherAllC.setupMatcher(seed);
	}

	/**
	 * Requires at least eight entries. The second and fourth are rounded to ints, so the default
	 * 4.0 gives 4 and 1.4 would give 1.
	 */
	public static Matcher setupMatcher(double[] seed) {	
		List<Searcher> searchers = new LinkedList<Searcher>();
		searchers.add(new EqualLabelSearcher(seed[0]));
		searchers.add(new StandardVirtualDocForDistanceSetSearcher(Double.valueOf(Math.round(seed[1])).intValue(), seed[2], false));			
		searchers.add(new StandardVirtualDocForComponentSearcher(Double.valueOf(Math.round(seed[3])).intValue(), seed[4], false));
		searchers.add(new WrapupSearcher(seed[5]));
		
		List<Booster> boosters = new LinkedList<Booster>();
		

		matcher = new ExperimentMatcherAllC();
		matcher.setSearchers(searchers);
		matcher.setBoosters(boosters);
		// No seed value reaches the evaluator, so varying the vector only changes the searchers
		// and the selector.
		matcher.setEvaluator(new PartialOrderEvaluator());

		
		// seed[6] and seed[7] are the two selector arguments, and the last values read from the
		// array.
		matcher.setSelector(new LookAheadMatchMappingCombinedSelector(seed[6], seed[7]));		
		return matcher;
	}	
}
