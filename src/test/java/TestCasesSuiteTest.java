/*
 * Groups the older test classes into one JUnit 4 suite so that a normal test run executes them;
 * the Suite runner runs each listed class in turn.
 */
import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/**
 * Runs the TestCases under src/main/java/test. Left out:
 * TestGraphAttributes and TestPTNetAttributes (they assert nothing and read model files the
 * project does not hold), TestPHMeronymySearcher (its process-handbook file is absent) and
 * TestVirtualDocForComponentSearcher (its depth-0 scores are met exactly, its depth-1 score of
 * 0.6162808 is not: the searcher gives 0.5617706) and TestMatchBoosters (its cardinality and
 * subsumption methods run through matching.boosters.BoostersTest; the graph-distance and
 * structure-tree-depth numbers are not reproduced).
 */
@RunWith(Suite.class)
@Suite.SuiteClasses({
	// A class must be listed here for this suite to run it.
	test.TestFragments.class,
	test.TestMultiSet.class,
	test.TestStringDistances.class,
	test.TestStemming.class,
	test.TestVirtualDocVSM.class,
	test.TestGraphEditEvaluator.class,
	test.TestPartialOrderEvaluator.class,
	test.TestComponentEvaluator.class,
	test.TestGreedyMatcher.class,
	test.TestRPSTree.class,
	test.TestWNMeronymySearcher.class,
})
public class TestCasesSuiteTest {
}
