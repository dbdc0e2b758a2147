/*
 * Builds one fixed matcher with every parameter written inline: four searchers, four boosters, a
 * graph-edit evaluator and a combined look-ahead selector. There is no array-taking overload, so
 * changing the configuration means editing these literals. The result goes into the inherited
 * static matcher field, then is returned.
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

public class ExperimentMatcher5 extends Matcher {

	public static Matcher setupMatcher() {
		List<Searcher> searchers = new LinkedList<Searcher>();
		searchers.add(new EqualLabelSearcher(0.55));
		// The integer arguments are literals here, so no rounding step applies.
		searchers.add(new StandardVirtualDocForDistanceSetSearcher(5, 0.7, false));			
		searchers.add(new StandardVirtualDocForComponentSearcher(2, 0.7, false));
		searchers.add(new WrapupSearcher(0.5));
		
		List<Booster> boosters = new LinkedList<Booster>();
		boosters.add(new MatchCardinalityBooster());
		// The booster, the RPST depth booster and the evaluator below share the same arguments
		// 0.5, 0.8, 0, 0.
		boosters.add(
				new MatchGraphDistanceBooster(
						0.5, 0.8, 0., 0.));
		boosters.add(
				new MatchRPSTDepthBooster(
						0.5, 0.8, 0., 0.));
		boosters.add(new MatchSubsumptionBooster(0.2));
		

		// Assigns the static field shared through Matcher, replacing whatever an earlier setup
		// call stored there.
		matcher = new ExperimentMatcher5();
		matcher.setSearchers(searchers);
		matcher.setBoosters(boosters);
		matcher.setEvaluator(new GraphEditEvaluator(
				0.5, 0.8, 0., 0.));
		matcher.setSelector(new LookAheadMatchMappingCombinedSelector(0.5, 0.5));
		return matcher;
	}	
}
