/*
 * Configures the shared matcher with one WrapupSearcher built with 0.5, no boosters, a
 * GraphEditEvaluator and a greedy selector. It stores the result in the inherited static field, so
 * later Matcher.match calls run with this setup.
 */
package matching.matchers.predict;

import java.util.LinkedList;
import java.util.List;

import matching.boosters.Booster;
import matching.evaluators.GraphEditEvaluator;
import matching.matchers.Matcher;
import matching.searchers.Searcher;
import matching.searchers.WrapupSearcher;
import matching.selectors.GreedyMappingSimSelector;

public class GEDMatcherWithOptSED extends Matcher {

	public static Matcher setupMatcher() {
		List<Searcher> searchers = new LinkedList<Searcher>();
		searchers.add(new WrapupSearcher(0.5));
		List<Booster> boosters = new LinkedList<Booster>();

		matcher = new GEDMatcherWithOptSED();
		matcher.setSearchers(searchers);
		matcher.setBoosters(boosters);
		matcher.setEvaluator(new GraphEditEvaluator(0.5, 0.8, 0.0, 0.0));
		matcher.setSelector(new GreedyMappingSimSelector());

		return matcher;
	}

}
