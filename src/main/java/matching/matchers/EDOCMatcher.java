/*
 * setupMatcher assembles one fixed pipeline configuration and installs it as the shared static
 * matcher, which it also returns. Searchers propose candidates, the boosters are handed over in
 * list order, the evaluator scores whole mappings and the selector chooses among them.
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

/**
 * The matcher the validators evaluate: the full pipeline of ExperimentMatcherAllD with its default
 * seed (searchers with virtual documents, four boosters, graph-edit evaluator, combined selector).
 */
public class EDOCMatcher extends Matcher {

	public static Matcher setupMatcher() {
		List<Searcher> searchers = new LinkedList<Searcher>();
		// Candidates proposing the same sets from different searchers are merged by
		// MatchCardinalityBooster, listed first among the boosters.
		searchers.add(new EqualLabelSearcher(0.5));
		searchers.add(new StandardVirtualDocForDistanceSetSearcher(5, 0.4, false));
		searchers.add(new StandardVirtualDocForComponentSearcher(1, 0.6, false));
		searchers.add(new WrapupSearcher(0.3));

		List<Booster> boosters = new LinkedList<Booster>();
		boosters.add(new MatchCardinalityBooster());
		// With both close weights 0, a group at spread 2 adds nothing, though an adjacent group on
		// the other side can still raise the candidate.
		boosters.add(new MatchGraphDistanceBooster(0.4, 0.7, 0., 0.));
		// Zero spread weights switch off the fill penalty, leaving only the depth raise.
		boosters.add(new MatchRPSTDepthBooster(0.6, 0.7, 0., 0.));
		// Each nested candidate scoring 1 removes 13% of the remaining doubt.
		boosters.add(new MatchSubsumptionBooster(0.13));

		// Overwrites the static matcher field shared by every setup.
		matcher = new EDOCMatcher();
		matcher.setSearchers(searchers);
		matcher.setBoosters(boosters);
		// Zero substitution and grouping weights reduce evaluation to skipped vertices and edges,
		// weighted 0.4 and 0.7.
		matcher.setEvaluator(new GraphEditEvaluator(0.4, 0.7, 0., 0.));
		matcher.setSelector(new LookAheadMatchMappingCombinedSelector(0.3, 0.9));
		return matcher;
	}
}
