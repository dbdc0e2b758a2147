package matching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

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
		assertEquals(18, single.size());
		String[] row = single.stream().filter(l -> l.startsWith("4;")).findFirst().get().split(";");
		assertEquals("matching.matchers.EDOCMatcher", row[1]);
		double prec = Double.parseDouble(row[2]), rec = Double.parseDouble(row[3]);
		assertTrue(prec > 0 && prec <= 1 && rec > 0 && rec <= 1);
		assertEquals(Math.round(2 * prec * rec / (prec + rec) * 1000d) / 1000d, Double.parseDouble(row[6]), 0);
		List<String> group = Files.readAllLines(dir.resolve("group_results_4_20.csv"));
		assertTrue(group.get(1).startsWith("4||20;matching.matchers.EDOCMatcher;"));
	}
}
