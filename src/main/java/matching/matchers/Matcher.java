/*
 * Holds one shared matcher in a static field that setupMatcher builds and the static match runs.
 * match pools the candidate mappings from every searcher, passes the pool through each booster in
 * list order, and hands the result to the selector, which returns the chosen mappings.
 * setupMatcher, here or in a subclass, must run before match, because match reads only the static
 * field.
 */
package matching.matchers;

import java.util.List;
import java.util.Set;

import matching.boosters.Booster;
import matching.evaluators.Evaluator;
import matching.searchers.Searcher;
import matching.selectors.Selector;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoValuedVertexSets;
import nl.rennovo.tm.is.graph.TwoVertexSets;
import nl.rennovo.tm.is.maths.MultiSet;

public class Matcher {

	List<Searcher> searchers;
	List<Booster> boosters;
	Evaluator evaluator;
	Selector selector;
	
	/**
	 * Reset at the start of each match call and left holding the boosted pool afterwards, so
	 * getViableMappings returns the candidates of the last run.
	 */
	MultiSet<TwoValuedVertexSets> viableMappings;
	
	/**
	 * Shared by all callers. Each setupMatcher call, including the ones in subclasses, replaces
	 * it.
	 */
	protected static Matcher matcher;
		
	protected Matcher() {
		
	}
	
	public static Matcher setupMatcher(List<Searcher> searchers, List<Booster> boosters, Evaluator evaluator, Selector selector) {
		matcher = new Matcher();
		matcher.setSearchers(searchers);
		matcher.setBoosters(boosters);
		matcher.setEvaluator(evaluator);
		matcher.setSelector(selector);
		return matcher;
	}
	
	public static Matcher getMatcher() {
		return matcher;
	}
		
	/**
	 * Static, so it always uses the most recently set-up matcher. If no setup ran, matcher is null
	 * and the first line throws NullPointerException.
	 */
	public static Set<TwoVertexSets> match(Graph sg1, Graph sg2) {
		matcher.viableMappings = new MultiSet<TwoValuedVertexSets>();
		for (Searcher s : matcher.searchers) {
			matcher.viableMappings.addAll(s.search(sg1, sg2));
		}
		for (Booster b : matcher.boosters) {
			// Each booster receives the previous booster's output, so the list order matters. An
			// empty list leaves the searchers' pool unchanged.
			matcher.viableMappings = b.boost(sg1, sg2, matcher.viableMappings);
		}
		return matcher.selector.select(sg1, sg2, matcher.viableMappings);
	}
		
	public List<Searcher> getSearchers() {
		return searchers;
	}
	public void setSearchers(List<Searcher> searchers) {
		this.searchers = searchers;
	}
	public Evaluator getEvaluator() {
		return evaluator;
	}
	public void setEvaluator(Evaluator evaluator) {
		this.evaluator = evaluator;
	}
	public Selector getSelector() {
		return selector;
	}
	public void setSelector(Selector selector) {
		this.selector = selector;
	}

	public List<Booster> getBoosters() {
		return boosters;
	}

	public void setBoosters(List<Booster> boosters) {
		this.boosters = boosters;
	}
	
	public MultiSet<TwoValuedVertexSets> getViableMappings() {
		return viableMappings;
	}
	
}
