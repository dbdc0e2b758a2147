import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/**
 * Runs the first commit's TestCases, which live under src/main/java/test. Left out:
 * TestGraphAttributes and TestPTNetAttributes (they assert nothing and read model files the
 * project does not hold) and TestPHMeronymySearcher (its process-handbook file is absent).
 */
@RunWith(Suite.class)
@Suite.SuiteClasses({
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
public class FirstCommitTestCasesTest {
}
