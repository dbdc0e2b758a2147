/*
 * Builds the Dutch dictionary data once for the class by running converter mains as separate JVMs
 * in a temporary working directory. The tests then check what those mains wrote to MariaDB and to
 * two SQLite files, and what further mains print. run starts each JVM on the test class path and
 * returns its standard output as lines, while zip and copy lay the classpath resources out at the
 * relative paths the mains open. A file lock in the system temp directory is held from setup until
 * the directory is deleted.
 */
package nl.rennovo.tm.is.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import nl.rennovo.tm.is.dictionary.init.DBManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Dutch dictionary chain on the small data of src/test/resources/dutchdict: each program runs
 * from its main in a fresh working directory, as its user starts it, against MariaDB's dutchdict.
 */
public class DutchDictionaryChainTest {

	/**
	 * Shared by setup, every test and cleanup: the working directory all mains run in, and the
	 * lock released once that directory is gone.
	 */
	private static Path dir;
	private static FileLock lock;

	@BeforeClass
	public static void buildDictionaries() throws Exception {
		// dutchdict is shared by every build on this machine: one chain at a time.
		lock = FileChannel.open(new File(System.getProperty("java.io.tmpdir"), "dutchdict-test.lock").toPath(),
				StandardOpenOption.CREATE, StandardOpenOption.WRITE).lock();
		// The input files exist only in this temp directory, under the relative paths the mains
		// open from their working directory.
		dir = Files.createTempDirectory("dutchdict");
		Files.createDirectories(dir.resolve("lib/cornetto"));
		Files.createDirectories(dir.resolve("etc/dict"));
		Files.createDirectories(dir.resolve("models/taskpairs"));
		// The same lexical-unit file goes into two archives, each holding one entry named after
		// the resource.
		zip("cdb_lu.xml", "lib/cornetto/cdb_lu.zip");
		zip("cdb_lu.xml", "etc/dict/cdb_lu.zip");
		zip("cdb_syn.xml", "lib/cornetto/cdb_syn.zip");
		copy("model.pnml", "models/taskpairs/Alex_leerlingenvervoer_DSP_E.pnml");
		copy("verbs", "etc/verbs");
		copy("nouns", "etc/nouns");
		DBManager.openDatabase();
		// Dropping the four tables makes every run start from empty tables, whatever an earlier
		// run left. The connection is closed before the mains open their own.
		DBManager.connection.createStatement().executeUpdate("DROP TABLE IF EXISTS synset2synset, synsets, words, stemmedwords");
		DBManager.closeDatabase();
		// These mains run once, in this order, before any test, and the tests read what they
		// wrote; some tests also start further mains of their own.
		run("nl.rennovo.tm.is.dictionary.init.CornettoToDB");
		run("nl.rennovo.tm.is.dictionary.init.DBToSQLite");
		run("temp.FileToDB");
	}

	@AfterClass
	public static void cleanUp() throws Exception {
		// Reverse order visits a directory's contents before the directory itself, so each
		// directory is empty when deleted. The result of delete() is ignored.
		Files.walk(dir).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		lock.release();
	}

	@Test
	public void cornettoToDBFillsDutchdict() throws Exception {
		DictionaryMySQL dict = new DictionaryMySQL();
		// The counts and ids below come from the small test resources.
		assertEquals(11.0, dict.getTotalWordCount(), 0);
		assertEquals("wagen", dict.getWord("l2")); // the last form of a unit
		assertEquals("[n_n-530650]", Arrays.toString(dict.getSynsetIdsContaining("wagen")));
		// the relation without a name is stored, but is no hypernym
		assertEquals("[d_n-22889]", dict.getParentSynsetIds("n_n-530650").toString());
		assertEquals("[d_n-14431, d_n-22889, n_n-530650]", dict.getBranch("n_n-530650").toString());
		ResultSet rs = DBManager.connection.createStatement().executeQuery(
				"SELECT (SELECT word FROM stemmedwords WHERE id = 'l9'), (SELECT count(*) FROM synset2synset)");
		rs.next();
		// Both subqueries run in one statement, so a single row holds the stemmed word of l9 and
		// the relation count.
		assertEquals("zit 5", rs.getString(1) + " " + rs.getInt(2));
		// The lookups and this query share DBManager's static connection, so it is closed when the
		// test is done.
		DBManager.closeDatabase();
	}

	/** The hypernym, hyponym and word lookups close each statement they open on DBManager's connection. */
	@Test
	public void mariaDBLookupsCloseTheirStatements() throws Exception {
		DictionaryMySQL dict = new DictionaryMySQL();
		Connection connection = DBManager.connection;
		List<Statement> opened = new ArrayList<Statement>();
		// A proxy passes every call to the real connection and records each Statement handed out,
		// so assertClosed can ask each one whether it is closed.
		DBManager.connection = (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class<?>[] {Connection.class},
				(proxy, method, args) -> {
					Object result = method.invoke(connection, args);
					if (result instanceof Statement)
						opened.add((Statement) result);
					return result;
				});
		try {
			assertEquals("[d_n-22889]", dict.getParentSynsetIds("n_n-530650").toString());
			assertClosed("getParentSynsetIds", opened);
			assertEquals("[d_n-3, n_n-530650]", new TreeSet<String>(dict.getDescendantSynsetIds("d_n-22889")).toString());
			assertClosed("getDescendantSynsetIds", opened);
			assertEquals("[l1, l2]", new TreeSet<String>(dict.getWordIds("n_n-530650")).toString());
			assertClosed("getWordIds", opened);
		} finally {
			// The static field is restored in finally; otherwise later tests would keep using the
			// proxy.
			DBManager.connection = connection;
			DBManager.closeDatabase();
		}
	}

	/**
	 * Every statement recorded since the last check must be closed. Clearing the list makes the
	 * next lookup answer only for its own statements.
	 */
	private static void assertClosed(String lookup, List<Statement> opened) throws Exception {
		for (Statement s : opened)
			assertTrue(lookup + " leaves its statement open", s.isClosed());
		opened.clear();
	}

	@Test
	public void wordsToDBPrintsCounts() throws Exception {
		// found by stem: auto, wagen, kop; by the closest word: fietz; no synset: onbekend, x
		assertEquals(Arrays.asList("3", "1", "2"), run("nl.rennovo.tm.is.dictionary.init.WordsToDB"));
	}

	@Test
	public void dbToSQLiteWritesCornettoDb() throws Exception {
		// Reads the SQLite file under the temp directory through JDBC, independently of DBManager.
		Connection db = DriverManager.getConnection("jdbc:sqlite:" + dir.resolve("lib/cornetto/cornetto.db"));
		ResultSet rs = db.createStatement().executeQuery("SELECT (SELECT group_concat(synsetid || '=' || wordcount) FROM (SELECT * FROM synset2wordcount ORDER BY synsetid)),"
				+ " (SELECT synsetids FROM word2synsets WHERE word = 'kop'), (SELECT branch FROM synset2branch WHERE synsetid = 'd_n-3')");
		rs.next();
		// group_concat runs over rows ordered by synsetid, so the expected string lists the ids in
		// that order.
		assertEquals("d_n-14431=6,d_n-22889=4,d_n-3=1,d_n-4=1,d_n-5=2,d_n-7=1,d_v-6=1,n_n-530650=2", rs.getString(1));
		assertEquals("d_n-5", rs.getString(2));
		assertEquals("d_n-14431,d_n-22889,d_n-3", rs.getString(3));
		db.close();
	}

	@Test
	public void createFilesWritesScripts() throws Exception {
		run("temp.CreateFiles");
		List<String> verbs = Files.readAllLines(dir.resolve("etc/verbs.py"));
		// The expected line, index 25, is the last of 4 + 22 = 26 lines.
		assertEquals(4 + 2 * 11, verbs.size());
		assertEquals("\tprint conjugate(\"controleren\",tense=\"ppart\")", verbs.get(25));
		List<String> nouns = Files.readAllLines(dir.resolve("etc/nouns.py"));
		assertEquals(4 + 2 * 10, nouns.size()); // one pair per noun form, "wagens" too
		assertEquals("\tprint pluralize(\"auto\").encode('utf-8')", nouns.get(5));
	}

	@Test
	public void fileToDBWritesDutchwords() throws Exception {
		Connection db = DriverManager.getConnection("jdbc:sqlite:" + dir.resolve("lib/cornetto/dutchwords.db"));
		ResultSet rs = db.createStatement().executeQuery("SELECT (SELECT count(*) FROM verbs), (SELECT group_concat(type || ':' || ground) FROM verbs WHERE verb = 'verzonden'),"
				+ " (SELECT ground FROM nouns WHERE noun = 'facturen' AND type = 'plur')");
		rs.next();
		assertEquals("55 ppl:verzenden,ppart:verzenden factuur", rs.getInt(1) + " " + rs.getString(2) + " " + rs.getString(3));
		db.close();
	}

	@Test
	public void testDutchDictionaryAnswersFromSQLite() throws Exception {
		assertEquals(Arrays.asList("Mesg: Initializing word similarity BKTree ... done.",
				"zit: [1sg, 2sg, 3sg]", "zat: [1sgp, 2sgp, 3sgp]", "zaten: [ppl]", "vogel: [sing]", "vogels: [plur]",
				"sadf: []", "sadf: []", "zit: true", "zitten: false", "vogel: true", "vogels: false",
				"zit[zitten]", "zat[zitten]", "gezeten[zitten]", "auto", "zitten[d_v-6]", "zit[]",
				"1.0", "1.0", "0.9083212222746377", "0.872568790887113", "0.0", "0.0", "1.0"),
				run("test.TestDutchDictionary"));
	}

	@Test
	public void testDictionaryDatabaseAnswersFromMariaDB() throws Exception {
		List<String> out = run("test.TestDictionaryDatabase");
		out.remove(1); // a String[] printed as such
		// The seventh expected line is computed as -log10(4 / 11), about 0.439, from the same 4
		// and 11 printed earlier in the list. It is compared as the text String.valueOf produces.
		assertEquals(Arrays.asList("{l10}", "{d_n-7}", "test", "11.0", "2.0", "4.0", String.valueOf(-Math.log10(4 / 11.0)), "",
				"Monotonously decreasing?", "Commented out because of long execution time.", "Commented out because of long execution time.",
				"Commented out because of long execution time.", "d_n-14431", "d_n-14431", "d_n-14431"), out);
	}

	@Test
	public void dutchLabelRules() throws Exception {
		// JUnitCore exits nonzero when a test fails, so the exit-code check in run fails this test
		// as well.
		run("org.junit.runner.JUnitCore", "nl.rennovo.tm.is.labelAnalyzer.dutch.DutchLabelRules");
	}

	private static void zip(String resource, String to) throws IOException {
		// try-with-resources closes the zip stream, which finishes the archive before any main
		// reads it.
		try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(dir.resolve(to)))) {
			out.putNextEntry(new ZipEntry(resource));
			copy(resource, out);
		}
	}

	private static void copy(String resource, String to) throws IOException {
		try (OutputStream out = Files.newOutputStream(dir.resolve(to))) {
			copy(resource, out);
		}
	}

	private static void copy(String resource, OutputStream out) throws IOException {
		try (InputStream in = DutchDictionaryChainTest.class.getResourceAsStream("/dutchdict/" + resource)) {
			// A missing resource leaves in null, and the call here then throws a
			// NullPointerException.
			in.transferTo(out);
		}
	}

	/** Runs a main in the working directory and returns the lines it printed; it must exit 0. */
	private static List<String> run(String... mainAndArgs) throws Exception {
		// The child uses the running JVM's java binary and the same class path, so it sees the
		// same classes and resources.
		List<String> command = new java.util.ArrayList<String>(Arrays.asList(
				System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path")));
		command.addAll(Arrays.asList(mainAndArgs));
		File err = dir.resolve("stderr").toFile();
		// Standard error goes to a file, replaced on each run, rather than a pipe, so the child
		// never blocks on a full error buffer; the file's text is added to the failure message.
		Process p = new ProcessBuilder(command).directory(dir.toFile()).redirectError(err).start();
		// Standard output is read to its end before waitFor, so a child that prints a lot cannot
		// block on a full pipe.
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		int rc = p.waitFor();
		assertTrue(mainAndArgs[0] + " exited " + rc + ":\n" + out + new String(Files.readAllBytes(err.toPath())), rc == 0);
		// String.split drops trailing empty strings, so the final newline adds no empty line. The
		// list is mutable so callers can remove lines.
		return new java.util.ArrayList<String>(Arrays.asList(out.split("\n")));
	}
}
