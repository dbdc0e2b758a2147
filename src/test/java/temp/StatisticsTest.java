/*
 * Runs temp.Statistics on a copy of the data set and checks that its output contains each expected
 * line.
 */
package temp;

import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

public class StatisticsTest {

	/** _pair04 names A and B (3 and 4 nodes, 2 and 4 edges); Statistics reads their _sem copies. */
	@Test
	public void statisticsOfPair04() throws Exception {
		Path dir = ProgramRun.copyDataSet();
		Path t = dir.resolve("models/taskpairs");
		// The copies give Statistics the _sem files it reads, without touching the originals.
		Files.copy(t.resolve("A_NVVB.pnml"), t.resolve("A_NVVB_sem.pnml"));
		Files.copy(t.resolve("B_NVVB.pnml"), t.resolve("B_NVVB_sem.pnml"));
		String out = ProgramRun.run(dir, "temp.Statistics");
		// 6/7 is six edges over seven nodes (2+4 over 3+4). It is formatted by Java's double
		// toString, so the program must print it the same way.
		for (String line : new String[] {"Maximum number of nodes: 4", "Minimum number of nodes: 3",
				"Average inoutflow of nodes: " + 6.0 / 7, "Average number of words: 2.0",
				"Total number of matches: 4", "Total number of matches that are complex: 2",
				"Total number of nodes in complex matches: 3", "\n4, 4, 2"})
			assertTrue(line + " in:\n" + out, out.contains(line));
	}
}
