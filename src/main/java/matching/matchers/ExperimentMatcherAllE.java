/*
 * Builds a matcher with four searchers, no boosters, a graph-edit evaluator and a look-ahead
 * selector that takes no arguments. The two forms build the same structure. The array form reads
 * eight values, and the no-argument form writes its values inline instead of delegating. Both
 * store the result in the inherited static matcher field before returning it.
 */
package matching.matchers;

import java.util.LinkedList;
import java.util.List;

import matching.boosters.Booster;
import matching.evaluators.GraphEditEvaluator;
import matching.searchers.EqualLabelSearcher;
import matching.searchers.Searcher;
import matching.searchers.WrapupSearcher;
import matching.searchers.virtualdoc.StandardVirtualDocForComponentSearcher;
import matching.searchers.virtualdoc.StandardVirtualDocForDistanceSetSearcher;
import matching.selectors.LookAheadMappingSimSelector;

public class ExperimentMatcherAllE extends Matcher {

	/**
	 * Matches setupMatcher(seed) with seed {0.5, 6, 0.83, 2, 0.7, 0.4, 0.5, 0.8}, but the values
	 * are literals. Editing one form therefore does not change the other.
	 */
	public static Matcher setupMatcher() {
		List<Searcher> searchers = new LinkedList<Searcher>();
		searchers.add(new EqualLabelSearcher(0.5));
		searchers.add(new StandardVirtualDocForDistanceSetSearcher(6, 0.83, false));			
		searchers.add(new StandardVirtualDocForComponentSearcher(2, 0.7, false));
		searchers.add(new WrapupSearcher(0.4));
		
		List<Booster> boosters = new LinkedList<Booster>();
		
		matcher = new ExperimentMatcherAllE();
		matcher.setSearchers(searchers);
		matcher.setBoosters(boosters);
		matcher.setEvaluator(new GraphEditEvaluator(
				0.5, 0.8, 0., 0.));
		// The selector has no tunable argument in either form.
		matcher.setSelector(new LookAheadMappingSimSelector());
		return matcher;
	}

	/**
	 * Reads indices 0 to 7, so at least eight values are needed. Positions 1 and 3 are rounded to
	 * ints, so 5.6 would give 6.
	 */
	public static Matcher setupMatcher(double[] seed) {	
		List<Searcher> searchers = new LinkedList<Searcher>();
		searchers.add(new EqualLabelSearcher(seed[0]));
		searchers.add(new StandardVirtualDocForDistanceSetSearcher(Double.valueOf(Math.round(seed[1])).intValue(), seed[2], false));			
		searchers.add(new StandardVirtualDocForComponentSearcher(Double.valueOf(Math.round(seed[3])).intValue(), seed[4], false));
		searchers.add(new WrapupSearcher(seed[5]));
		
		List<Booster> boosters = new LinkedList<Booster>();
		

		matcher = new ExperimentMatcherAllE();
		matcher.setSearchers(searchers);
		matcher.setBoosters(boosters);
		// The selector below takes no arguments, so seed[6] and seed[7], the first two evaluator
		// arguments, are the last positions read. The other two evaluator arguments stay at zero.
		matcher.setEvaluator(new GraphEditEvaluator(
				seed[6], seed[7], 0., 0.));
		matcher.setSelector(new LookAheadMappingSimSelector());

		
		return matcher;
	}	
}
