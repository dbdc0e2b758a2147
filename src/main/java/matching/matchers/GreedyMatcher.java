/*
 * Builds a minimal matcher: one wrap-up searcher, an empty booster list, a graph-edit evaluator
 * with all four arguments at 1 and a greedy selector. It stores the result in the inherited static
 * matcher field and returns it.
 */
package matching.matchers;

import java.util.LinkedList;
import java.util.List;

import matching.boosters.Booster;
import matching.evaluators.GraphEditEvaluator;
import matching.searchers.Searcher;
import matching.searchers.WrapupSearcher;
import matching.selectors.GreedyMappingSimSelector;

public class GreedyMatcher extends Matcher {

	public static Matcher setupMatcher() {
		List<Searcher> searchers = new LinkedList<Searcher>();
		searchers.add(new WrapupSearcher(0.4));
		
		List<Booster> boosters = new LinkedList<Booster>();
		

		matcher = new GreedyMatcher();
		matcher.setSearchers(searchers);
		matcher.setBoosters(boosters);
		// All four evaluator arguments are 1, whereas the experiment matchers fix the last two at
		// zero.
		matcher.setEvaluator(new GraphEditEvaluator(1., 1., 1., 1.));
		matcher.setSelector(new GreedyMappingSimSelector());
		

		return matcher;
	}	
}
