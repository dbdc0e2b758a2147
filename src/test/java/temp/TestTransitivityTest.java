/*
 * Writes pair files for nine models and runs temp.TestTransitivity, expecting exactly one
 * unmatched transitive mapping.
 */
package temp;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

public class TestTransitivityTest {

	/**
	 * The 36 pairs of models M1..M9 in the order M1-M2, M1-M3, .., M8-M9: pair01 (M1-M2) maps a to
	 * b and pair02 (M1-M3) maps a to c, so pair09 (M2-M3) misses b,c; the chain M2-M1-M3 reads
	 * pair01 inverted.
	 */
	@Test
	public void chainThroughAnInvertedPair() throws Exception {
		Path dir = Files.createTempDirectory("transitivity");
		Path pairs = Files.createDirectories(dir.resolve("birth-certificate/pairs"));
		// n numbers the pairs in loop order: M1 takes pairs 1 to 8, so M2-M3 is pair 9.
		int n = 0;
		for (int i = 1; i <= 9; i++)
			for (int j = i + 1; j <= 9; j++) {
				n++;
				// Each file names its two models on the first two lines, followed by the mapping
				// lines. pair09's x,y keeps it non-empty but lacks b,c.
				String lines = "M" + i + "\nM" + j + "\n" + (n == 1 ? "a,b\n" : n == 2 ? "a,c\n" : n == 9 ? "x,y\n" : "");
				// Java's UTF_16 writes big-endian with a byte order mark, so the program must read
				// that form.
				Files.write(pairs.resolve(String.format("pair%02d.txt", n)), lines.getBytes(StandardCharsets.UTF_16));
			}
		// The whole output must match, including the final count of 1.
		assertEquals("Unmatched transitivity in pair09 based on pair01inv-pair02: (b, a) - (a, c) = b,c\n1\n",
				ProgramRun.run(dir, "temp.TestTransitivity"));
	}
}
