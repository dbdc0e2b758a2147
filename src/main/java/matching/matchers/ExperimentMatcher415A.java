/*
 * Assembles a matcher from seven numbers. Positions 0 to 5 build four searchers and position 6 a
 * look-ahead selector. An empty booster list is set, and no evaluator is set here. The no-argument
 * form passes a default vector to the array form.
 */
package matching.matchers;

import java.util.LinkedList;
import java.util.List;

import matching.boosters.Booster;
import matching.searchers.EqualLabelSearcher;
import matching.searchers.Searcher;
import matching.searchers.WrapupSearcher;
import matching.searchers.virtualdoc.StandardVirtualDocForComponentSearcher;
import matching.searchers.virtualdoc.StandardVirtualDocForDistanceSetSearcher;
import matching.selectors.LookAheadMatchSimSelector;

public class ExperimentMatcher415A extends Matcher {

	public static Matcher setupMatcher() {
		double[] seed = new double[]{0.45, 5.0, 0.550, 2.0, 0.600, 0.20, 0.650};
		return ExperimentMatcher415A.setupMatcher(seed);
	}

	/**
	 * Reads indices 0 to 6, so the array must hold at least seven values. Positions 1 and 3 are
	 * rounded to ints, so the default 2.0 becomes 2.
	 */
	public static Matcher setupMatcher(double[] seed) {	
		List<Searcher> searchers = new LinkedList<Searcher>();
		searchers.add(new EqualLabelSearcher(seed[0]));
		searchers.add(new StandardVirtualDocForDistanceSetSearcher(Double.valueOf(Math.round(seed[1])).intValue(), seed[2], false));			
		searchers.add(new StandardVirtualDocForComponentSearcher(Double.valueOf(Math.round(seed[3])).intValue(), seed[4], false));
		searchers.add(new WrapupSearcher(seed[5]));
		
		List<Booster> boosters = new LinkedList<Booster>();
		

		matcher = new ExperimentMatcher415A();
		matcher.setSearchers(searchers);
		// An empty list is passed rather than none, so this matcher has no booster configured.
		matcher.setBoosters(boosters);
		matcher.setSelector(new LookAheadMatchSimSelector(seed[6]));

		return matcher;
	}	

}
