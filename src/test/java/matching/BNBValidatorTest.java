package matching;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import temp.ProgramRun;

public class BNBValidatorTest {

	/** As Spawner starts ntom.jar: letter D, group G13 (Dutch pairs 1-3), then 15 seed values. */
	@Test
	public void ntomArgumentsEvaluateTheGroup() throws Exception {
		String out = ProgramRun.run(ProgramRun.copyDataSet(), "matching.BNBValidator", "D", "G13",
				"0.5", "5.0", "0.5", "1.0", "0.7", "0.3", "0.4", "0.7", "0.6", "0.7", "0.13", "0.4", "0.7", "0.3", "0.9");
		for (String s : new String[] {"_pair01\n", "_pair03\n", "\n1 (", "\n3 ("})
			assertTrue(s + " in:\n" + out, out.contains(s));
		assertFalse(out, out.contains("_pair04") || out.contains("\n4 ("));
		Matcher f = Pattern.compile("Traditional average F-measure:\t(.*)\n").matcher(out);
		assertTrue(out, f.find() && Double.parseDouble(f.group(1)) > 0);
	}
}
