/*
 * Assembles a matcher from a numeric vector. Positions 0 to 5 configure four searchers, 6 to 10
 * configure four boosters, and 11 configures a look-ahead selector. No evaluator is set here. The
 * no-argument form supplies a fifteen-value default and delegates to the array form.
 */
package matching.matchers;

import java.util.LinkedList;
import java.util.List;

import matching.boosters.Booster;
import matching.boosters.MatchCardinalityBooster;
import matching.boosters.MatchGraphDistanceBooster;
import matching.boosters.MatchRPSTDepthBooster;
import matching.boosters.MatchSubsumptionBooster;
import matching.searchers.EqualLabelSearcher;
import matching.searchers.Searcher;
import matching.searchers.WrapupSearcher;
import matching.searchers.virtualdoc.StandardVirtualDocForComponentSearcher;
import matching.searchers.virtualdoc.StandardVirtualDocForDistanceSetSearcher;
import matching.selectors.LookAheadMatchSimSelector;

public class ExperimentMatcherAllB extends Matcher {

	public static Matcher setupMatcher() {
		double[] seed = new double[]{0.5, 5.0, 0.5, 1.0, 0.7, 0.4, 0.4, 0.7, 0.6, 0.7, 0.13, 0.4, 0.7, 0.3, 0.9};
		return ExperimentMatcherAllB.setupMatcher(seed);
	}

	/**
	 * Reads indices 0 to 11, so twelve values are enough; a shorter array throws
	 * ArrayIndexOutOfBoundsException before the matcher is created.
	 */
	public static Matcher setupMatcher(double[] seed) {	
		List<Searcher> searchers = new LinkedList<Searcher>();
		searchers.add(new EqualLabelSearcher(seed[0]));
		// Math.round then intValue turns the default 5.0 into 5 and 1.0 into 1; a value of 1.5
		// would become 2.
		searchers.add(new StandardVirtualDocForDistanceSetSearcher(Double.valueOf(Math.round(seed[1])).intValue(), seed[2], false));			
		searchers.add(new StandardVirtualDocForComponentSearcher(Double.valueOf(Math.round(seed[3])).intValue(), seed[4], false));
		searchers.add(new WrapupSearcher(seed[5]));
		
		List<Booster> boosters = new LinkedList<Booster>();
		boosters.add(new MatchCardinalityBooster());
		// The last two booster arguments are fixed at zero; only seed[6] and seed[7] vary here,
		// and seed[8] and seed[9] in the next booster.
		boosters.add(
				new MatchGraphDistanceBooster(
						seed[6], seed[7], 0., 0.));
		boosters.add(
				new MatchRPSTDepthBooster(
						seed[8], seed[9], 0., 0.));
		boosters.add(new MatchSubsumptionBooster(seed[10]));
		

		matcher = new ExperimentMatcherAllB();
		matcher.setSearchers(searchers);
		matcher.setBoosters(boosters);
		// The selector takes a single seed value, seed[11].
		matcher.setSelector(new LookAheadMatchSimSelector(seed[11]));
		
		return matcher;
	}	

}
