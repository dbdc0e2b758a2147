/*
 * Checks matching.ValidatorDutch end to end through the CSV files it writes into a copied data
 * set, and checks AbstractValidator's grouping of ground-truth lines directly on hand-set fields.
 */
package matching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoVertexSets;

import org.junit.Test;

import temp.ProgramRun;

public class ValidatorRunTest {

	/** ValidatorDutch scores EDOCMatcher on pairs 4-20; the data set holds _pair04, whose models share labels. */
	@Test
	public void validatorDutchWritesScores() throws Exception {
		Path dir = ProgramRun.copyDataSet();
		ProgramRun.run(dir, "matching.ValidatorDutch");
		List<String> single = Files.readAllLines(dir.resolve("single_results_4_20.csv"));
		assertEquals("Pair ID;Matcher Name;Prec;Rec;RecElementary;RecComplex;F-Measure;Group ID", single.get(0));
		// One header line plus one row for each of the 17 pairs 4 to 20.
		assertEquals(18, single.size());
		String[] row = single.stream().filter(l -> l.startsWith("4;")).findFirst().get().split(";");
		assertEquals("matching.matchers.EDOCMatcher", row[1]);
		double prec = Double.parseDouble(row[2]), rec = Double.parseDouble(row[3]);
		assertTrue(prec > 0 && prec <= 1 && rec > 0 && rec <= 1);
		// The F-measure column must equal the harmonic mean of precision and recall rounded to
		// three decimals, with zero tolerance.
		assertEquals(Math.round(2 * prec * rec / (prec + rec) * 1000d) / 1000d, Double.parseDouble(row[6]), 0);
		List<String> group = Files.readAllLines(dir.resolve("group_results_4_20.csv"));
		assertTrue(group.get(1).startsWith("4||20;matching.matchers.EDOCMatcher;"));
	}

	/** A pair file without gold lines scores a recall of 0, not NaN, and so leaves the group's mean a number. */
	@Test
	public void pairWithoutGoldLinesScoresZero() throws Exception {
		Path dir = ProgramRun.copyDataSet();
		Path pairs = dir.resolve("models/taskpairs");
		Files.write(pairs.resolve("_pair05"), Files.readAllLines(pairs.resolve("_pair04")).subList(0, 2));
		ProgramRun.run(dir, "matching.ValidatorDutch");
		// Pair 5 now holds only the first two lines of pair 4.
		String[] row = Files.readAllLines(dir.resolve("single_results_4_20.csv")).stream().filter(l -> l.startsWith("5;")).findFirst().get().split(";");
		assertEquals("0.0", row[3]);
		String[] group = Files.readAllLines(dir.resolve("group_results_4_20.csv")).get(1).split(";");
		// NaN > 0 is false, so this also fails when the group's figure is NaN.
		assertTrue(group[3], Double.parseDouble(group[3]) > 0);
	}

	/** Ground-truth lines join groups; a line within one group ("b,x" after "a,x", "b,y", "a,y") leaves it standing. */
	@Test
	public void groundTruthGroups() throws Exception {
		// initExperiment gets an empty body; the fields that initHumanSets reads are then set by
		// hand.
		AbstractValidator v = new AbstractValidator() {
			public void initExperiment() {
			}
		};
		v.sg1 = new Graph();
		v.sg2 = new Graph();
		Integer a = v.sg1.addVertex("a"), b = v.sg1.addVertex("b"), x = v.sg2.addVertex("x"), y = v.sg2.addVertex("y");
		v.humanMappings = new HashSet<>();
		v.humanMappingSets = new HashSet<>();
		v.br = new BufferedReader(new StringReader("a,x\nb,y\na,y\nb,x\n"));
		v.initHumanSets();
		// a,x and b,y make two groups, a,y joins them into {a,b} with {x,y}, and b,x lies inside
		// that group, so exactly one group remains.
		assertEquals(Set.of(new TwoVertexSets(Set.of(a, b), Set.of(x, y))), v.humanMappingSets);
	}
}
