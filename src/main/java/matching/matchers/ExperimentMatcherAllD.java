/*
 * Builds a configured Matcher from fifteen numbers. Four searchers, four boosters, a graph-edit
 * evaluator and a combined look-ahead selector each read fixed positions of the array. The
 * no-argument form supplies a default vector and delegates, so both paths yield the same structure
 * and differ only in values. The result goes into the inherited static matcher field, then is
 * returned.
 */
package matching.matchers;

import java.util.LinkedList;
import java.util.List;

import matching.boosters.Booster;
import matching.boosters.MatchCardinalityBooster;
import matching.boosters.MatchGraphDistanceBooster;
import matching.boosters.MatchRPSTDepthBooster;
import matching.boosters.MatchSubsumptionBooster;
import matching.evaluators.GraphEditEvaluator;
import matching.searchers.EqualLabelSearcher;
import matching.searchers.Searcher;
import matching.searchers.WrapupSearcher;
import matching.searchers.virtualdoc.StandardVirtualDocForComponentSearcher;
import matching.searchers.virtualdoc.StandardVirtualDocForDistanceSetSearcher;
import matching.selectors.LookAheadMatchMappingCombinedSelector;

public class ExperimentMatcherAllD extends Matcher {

	public static Matcher setupMatcher() {
		double[] seed = new double[]{0.5, 5.0, 0.4, 1.0, 0.6, 0.3, 0.4, 0.7, 0.6, 0.7, 0.13, 0.4, 0.7, 0.3, 0.9};
		return ExperimentMatcherAllD.setupMatcher(seed);
	}

	/**
	 * Indices 0 to 14 are read, so the array needs at least fifteen entries or an
	 * ArrayIndexOutOfBoundsException is thrown before a matcher exists.
	 */
	public static Matcher setupMatcher(double[] seed) {	
		List<Searcher> searchers = new LinkedList<Searcher>();
		searchers.add(new EqualLabelSearcher(seed[0]));
		// Integer arguments come from rounding, then truncating: the default 5.0 gives 5. A value
		// of 5.6 would give 6, and 4.5 rounds up to 5.
		searchers.add(new StandardVirtualDocForDistanceSetSearcher(Double.valueOf(Math.round(seed[1])).intValue(), seed[2], false));			
		searchers.add(new StandardVirtualDocForComponentSearcher(Double.valueOf(Math.round(seed[3])).intValue(), seed[4], false));
		searchers.add(new WrapupSearcher(seed[5]));
		
		List<Booster> boosters = new LinkedList<Booster>();
		boosters.add(new MatchCardinalityBooster());
		// Only the first two booster arguments come from the seed; the last two are fixed at zero.
		boosters.add(
				new MatchGraphDistanceBooster(
						seed[6], seed[7], 0., 0.));
		boosters.add(
				new MatchRPSTDepthBooster(
						seed[8], seed[9], 0., 0.));
		boosters.add(new MatchSubsumptionBooster(seed[10]));
		

		// Assigns the static field shared through Matcher, so it points at this instance until
		// another setup call reassigns it.
		matcher = new ExperimentMatcherAllD();
		matcher.setSearchers(searchers);
		matcher.setBoosters(boosters);
		matcher.setEvaluator(new GraphEditEvaluator(
				seed[11], seed[12], 0., 0.));

		matcher.setSelector(new LookAheadMatchMappingCombinedSelector(seed[13], seed[14]));
		return matcher;
	}	
}
