/*
 * Configures the shared matcher with one BaselineBOFirstSearcher built with 0.1 and true, no
 * boosters, a PartialOrderEvaluator and a greedy selector. It stores the result in the inherited
 * static field that Matcher.match reads.
 */
package matching.matchers.semantic;

import java.util.LinkedList;
import java.util.List;

import matching.boosters.Booster;
import matching.evaluators.PartialOrderEvaluator;
import matching.matchers.Matcher;
import matching.searchers.Searcher;
import matching.searchers.semantic.conf.BaselineBOFirstSearcher;
import matching.selectors.GreedyMappingSimSelector;

public class SemanticMatcher extends Matcher{
	
	public static Matcher setupMatcher() {
		List<Searcher> searchers = new LinkedList<Searcher>();		
		searchers.add(new BaselineBOFirstSearcher(0.1, true));
		List<Booster> boosters = new LinkedList<Booster>();
		
		matcher = new SemanticMatcher();		
		matcher.setSearchers(searchers);
		matcher.setBoosters(boosters);
		matcher.setEvaluator(new PartialOrderEvaluator());		
		
		matcher.setSelector(new GreedyMappingSimSelector());
		
		return matcher;
	} 

}
