package matching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import temp.ProgramRun;

/**
 * Runs matching.BNBValidator through ProgramRun on a copy of the data set and checks its printed
 * per-pair lines and averages with regular expressions.
 */
public class BNBValidatorTest {

	/** As Spawner starts ntom.jar: letter D, group G13 (Dutch pairs 1-3), then 15 seed values. */
	@Test
	public void ntomArgumentsEvaluateTheGroup() throws Exception {
		String out = ProgramRun.run(ProgramRun.copyDataSet(), "matching.BNBValidator", "D", "G13",
				"0.5", "5.0", "0.5", "1.0", "0.7", "0.3", "0.4", "0.7", "0.6", "0.7", "0.13", "0.4", "0.7", "0.3", "0.9");
		// Pairs 1 and 3 must appear both as file names and as numbered result lines; pair 4 must
		// not appear.
		for (String s : new String[] {"_pair01\n", "_pair03\n", "\n1 (", "\n3 ("})
			assertTrue(s + " in:\n" + out, out.contains(s));
		assertFalse(out, out.contains("_pair04") || out.contains("\n4 ("));
		Matcher f = Pattern.compile("Traditional average F-measure:\t(.*)\n").matcher(out);
		assertTrue(out, f.find() && Double.parseDouble(f.group(1)) > 0);
	}

	/**
	 * A pair whose file is missing, or holds no gold lines, scores 0 and counts 0 in the averages,
	 * not the previous pair's figures, nor NaN.
	 */
	@Test
	public void missingPairScoresZero() throws Exception {
		// Each case runs on a fresh copy: once with the ATM-B-T pair file deleted, once cut to its
		// first two lines.
		for (boolean missing : new boolean[] {true, false}) {
			Path dir = ProgramRun.copyDataSet();
			Path pair = dir.resolve("models_BNB/taskpairs/ATM-B-T");
			if (missing) Files.delete(pair); else Files.write(pair, Files.readAllLines(pair).subList(0, 2));
			String out = ProgramRun.run(dir, "matching.BNBValidator");
			assertTrue(out, out.contains("\n2 (0.0 / 0.0 / 0.0 / 0.0)"));
			String[] measures = {"precision", "recall"};
			for (int k = 0; k < 2; k++) {
				double sum = 0;
				for (int i = 1; i <= 3; i += 2) {
					Matcher m = Pattern.compile("\n" + i + " \\((.*?) / (.*?) / ").matcher(out);
					assertTrue(out, m.find());
					sum += Double.parseDouble(m.group(k + 1));
				}
				Matcher avg = Pattern.compile("Traditional average " + measures[k] + ":\t(.*)\n").matcher(out);
				assertTrue(out, avg.find());
				// Dividing the sum of pairs 1 and 3 by 3 checks that pair 2 adds 0 yet still
				// counts in the mean; k = 0 reads each line's first figure, k = 1 its second.
				assertEquals(out, sum / 3, Double.parseDouble(avg.group(1)), 0.001);
			}
		}
	}
}
