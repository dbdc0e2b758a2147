/*
 * Copies the test data set to a fresh temporary directory and starts a main class in a child JVM
 * there, returning what it printed.
 */
package temp;

import java.io.File;
import java.lang.ProcessBuilder.Redirect;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

/**
 * Runs a program's main in its own JVM, as its user would, from a copy of the small data set
 * src/test/resources/valid as working directory.
 */
public class ProgramRun {

	public static Path copyDataSet() throws Exception {
		// The resource must lie in a directory on disk, because File accepts only file: URIs and
		// throws for one inside a jar.
		Path from = new File(ProgramRun.class.getResource("/valid").toURI()).toPath();
		Path to = Files.createTempDirectory("valid");
		try (Stream<Path> files = Files.walk(from)) {
			// Files.walk yields the root first and each directory before its contents, so target
			// directories exist before their files are copied.
			for (Path f : (Iterable<Path>) files::iterator) {
				// The root maps to the empty string and so onto the temporary directory itself.
				// REPLACE_EXISTING lets that copy replace the still-empty directory instead of
				// failing.
				Files.copy(f, to.resolve(from.relativize(f).toString()), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		return to;
	}

	/** Returns what the program prints on standard output. */
	public static String run(Path dir, String mainClass, String... args) throws Exception {
		// The child runs with the same Java installation and class path as the running JVM.
		List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
				"-cp", System.getProperty("java.class.path"), mainClass));
		cmd.addAll(Arrays.asList(args));
		// Standard error is discarded, so failures show only as missing output.
		Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectError(Redirect.DISCARD).start();
		// Standard output is read to its end before waitFor, so a full pipe cannot stall the
		// child. The exit code is ignored.
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		p.waitFor();
		return out;
	}
}
