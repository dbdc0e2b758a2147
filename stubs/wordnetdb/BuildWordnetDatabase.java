// Stands in for the WordNet SQLite database (wnjpn-*.db) that ws4j reads through jawjaw, which no
// registry serves: writes its English part from Princeton WordNet 3.0 as Debian's wordnet-base
// installs it (index.* and data.* in /usr/share/wordnet). Also writes the information-content file
// for ws4j's Lin: the noun lines of ws4j's own ic-semcor.dat (its noun offsets are Debian's), and
// verb lines counted from Debian's cntlist.rev (Debian's verb offsets differ from that file's).
// The build runs it at process-classes.
package wordnetdb;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BuildWordnetDatabase {

	private static final String[] FILES = {"noun", "verb", "adj", "adv"};

	// WordNet pointer symbols and jawjaw's link names; other pointers are left out
	private static final Map<String, String> LINKS = Map.ofEntries(
			Map.entry("!", "ants"), Map.entry("@", "hype"), Map.entry("@i", "inst"), Map.entry("~", "hypo"),
			Map.entry("~i", "hasi"), Map.entry("#m", "hmem"), Map.entry("#s", "hsub"), Map.entry("#p", "hprt"),
			Map.entry("%m", "mmem"), Map.entry("%s", "msub"), Map.entry("%p", "mprt"), Map.entry("=", "attr"),
			Map.entry("*", "enta"), Map.entry(">", "caus"), Map.entry("^", "also"),
			Map.entry(";c", "dmnc"), Map.entry(";r", "dmnr"), Map.entry(";u", "dmnu"),
			Map.entry("-c", "dmtc"), Map.entry("-r", "dmtr"), Map.entry("-u", "dmtu"));

	// ws4j divides verb counts by this total (RelatednessCalculator.useRootNode)
	private static final int VERB_TOTAL = 95935;

	/**
	 * Arguments: the WordNet directory, the database file and the information-content file.
	 * Existing files are kept.
	 */
	public static void main(String[] args) throws Exception {
		File db = new File(args[1]);
		if (db.exists() && new File(args[2]).exists()) {
			return;
		}
		// sense key (lemma%2:lex_filenum:lex_id::) to its count in the tagged corpus
		Map<String, Integer> tagCounts = new HashMap<String, Integer>();
		for (String line : Files.readAllLines(Path.of(args[0], "cntlist.rev"), StandardCharsets.US_ASCII)) {
			String[] t = line.split(" ");
			tagCounts.put(t[0], Integer.parseInt(t[2]));
		}
		Map<String, Integer> verbCounts = new HashMap<String, Integer>();
		Map<String, List<String>> verbHypernyms = new HashMap<String, List<String>>();
		File tmp = new File(args[1] + ".tmp");
		tmp.delete();
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + tmp.getPath())) {
			Statement s = c.createStatement();
			s.executeUpdate("CREATE TABLE word (wordid INTEGER, lang TEXT, lemma TEXT, pron TEXT, pos TEXT)");
			s.executeUpdate("CREATE TABLE sense (synset TEXT, wordid INTEGER, lang TEXT, rank INTEGER, lexid INTEGER, freq INTEGER, src TEXT)");
			s.executeUpdate("CREATE TABLE synset (synset TEXT, pos TEXT, name TEXT, src TEXT)");
			s.executeUpdate("CREATE TABLE synlink (synset1 TEXT, synset2 TEXT, link TEXT, src TEXT)");
			s.executeUpdate("CREATE TABLE synset_def (synset TEXT, lang TEXT, def TEXT, sid INTEGER)");
			c.setAutoCommit(false);
			PreparedStatement synset = c.prepareStatement("INSERT INTO synset VALUES (?, ?, ?, 'eng-30')");
			PreparedStatement synlink = c.prepareStatement("INSERT INTO synlink VALUES (?, ?, ?, 'eng-30')");
			PreparedStatement def = c.prepareStatement("INSERT INTO synset_def VALUES (?, 'eng', ?, 0)");
			PreparedStatement word = c.prepareStatement("INSERT INTO word VALUES (?, 'eng', ?, NULL, ?)");
			PreparedStatement sense = c.prepareStatement("INSERT INTO sense VALUES (?, ?, 'eng', ?, ?, 0, 'eng-30')");

			// data.*: offset lex_filenum ss_type w_cnt (word lex_id)* p_cnt (symbol offset pos st)* ... | gloss
			Map<String, Integer> lexIds = new HashMap<String, Integer>();
			for (String f : FILES) {
				for (String line : Files.readAllLines(Path.of(args[0], "data." + f), StandardCharsets.US_ASCII)) {
					if (line.startsWith(" ")) {
						continue;
					}
					int bar = line.indexOf(" | ");
					String[] t = line.substring(0, bar).split(" ");
					String id = t[0] + "-" + pos(t[2]);
					int words = Integer.parseInt(t[3], 16);
					int count = 0;
					for (int i = 0; i < words; i++) {
						lexIds.put(id + " " + lemma(t[4 + 2 * i]), Integer.parseInt(t[5 + 2 * i], 16));
						count += tagCounts.getOrDefault(String.format("%s%%2:%s:%02d::", lemma(t[4 + 2 * i]), t[1], Integer.parseInt(t[5 + 2 * i], 16)), 0);
					}
					if (t[2].equals("v")) {
						verbCounts.put(id, count);
						verbHypernyms.put(id, new ArrayList<String>());
					}
					synset.setString(1, id);
					synset.setString(2, pos(t[2]));
					synset.setString(3, lemma(t[4]));
					synset.addBatch();
					int p = 4 + 2 * words;
					Set<String> links = new HashSet<String>();
					for (int i = 0; i < Integer.parseInt(t[p]); i++) {
						String link = LINKS.get(t[p + 1 + 4 * i]);
						String target = t[p + 2 + 4 * i] + "-" + pos(t[p + 3 + 4 * i]);
						if (link != null && links.add(target + link)) {
							if (link.equals("hype") && t[2].equals("v")) {
								verbHypernyms.get(id).add(target);
							}
							synlink.setString(1, id);
							synlink.setString(2, target);
							synlink.setString(3, link);
							synlink.addBatch();
						}
					}
					def.setString(1, id);
					def.setString(2, line.substring(bar + 3).trim());
					def.addBatch();
				}
			}

			// index.*: lemma pos synset_cnt p_cnt symbol* sense_cnt tagsense_cnt offset*, senses in rank order
			int wordId = 0;
			for (String f : FILES) {
				for (String line : Files.readAllLines(Path.of(args[0], "index." + f), StandardCharsets.US_ASCII)) {
					if (line.startsWith(" ")) {
						continue;
					}
					String[] t = line.trim().split(" ");
					wordId++;
					word.setInt(1, wordId);
					word.setString(2, t[0]);
					word.setString(3, t[1]);
					word.addBatch();
					int first = 6 + Integer.parseInt(t[3]);
					for (int i = 0; i < Integer.parseInt(t[2]); i++) {
						String id = t[first + i] + "-" + t[1];
						sense.setString(1, id);
						sense.setInt(2, wordId);
						sense.setInt(3, i + 1);
						sense.setInt(4, lexIds.getOrDefault(id + " " + t[0], 0));
						sense.addBatch();
					}
				}
			}
			for (PreparedStatement ps : new PreparedStatement[] {synset, synlink, def, word, sense}) {
				ps.executeBatch();
			}
			// the indexes jawjaw would otherwise create on first use
			s.executeUpdate("CREATE INDEX word_wordid_idx ON word (wordid)");
			s.executeUpdate("CREATE INDEX word_lemma_idx ON word (lemma,pos)");
			s.executeUpdate("CREATE INDEX sense_synset_idx ON sense (synset)");
			s.executeUpdate("CREATE INDEX sense_wordid_idx ON sense (wordid)");
			s.executeUpdate("CREATE INDEX synset_id_idx ON synset (synset)");
			s.executeUpdate("CREATE INDEX synset_name_idx ON synset (name)");
			s.executeUpdate("CREATE INDEX synset_def_id_idx ON synset_def (synset)");
			s.executeUpdate("CREATE INDEX synlink_idx ON synlink (synset1,link)");
			c.commit();
		}
		if (!tmp.renameTo(db)) {
			throw new IllegalStateException("Cannot write " + db);
		}

		// a synset's count is its own plus that of every synset below it along hype links
		Map<String, Integer> cumulative = new HashMap<String, Integer>();
		for (String v : verbCounts.keySet()) {
			Set<String> above = new HashSet<String>();
			List<String> todo = new ArrayList<String>(List.of(v));
			while (!todo.isEmpty()) {
				String u = todo.remove(todo.size() - 1);
				if (above.add(u)) {
					todo.addAll(verbHypernyms.get(u));
				}
			}
			for (String u : above) {
				cumulative.merge(u, verbCounts.get(v), Integer::sum);
			}
		}
		double total = 0;
		for (String v : verbCounts.keySet()) {
			if (verbHypernyms.get(v).isEmpty()) {
				total += cumulative.get(v);
			}
		}
		try (PrintWriter ic = new PrintWriter(args[2], "US-ASCII");
				BufferedReader semcor = new BufferedReader(new InputStreamReader(BuildWordnetDatabase.class.getResourceAsStream("/ic-semcor.dat"), StandardCharsets.US_ASCII))) {
			for (String line = semcor.readLine(); line != null; line = semcor.readLine()) {
				if (line.split(" ")[0].endsWith("n")) {
					ic.println(line);
				}
			}
			for (String v : verbCounts.keySet()) {
				ic.println(Integer.parseInt(v.substring(0, 8)) + "v " + Math.round(cumulative.get(v) * VERB_TOTAL / total)
						+ (verbHypernyms.get(v).isEmpty() ? " ROOT" : ""));
			}
		}
	}

	// lower case, without the adjective markers (a), (p) and (ip)
	private static String lemma(String word) {
		return word.replaceFirst("\\(.*\\)$", "").toLowerCase();
	}

	// satellite adjectives count as adjectives
	private static String pos(String ssType) {
		return ssType.equals("s") ? "a" : ssType;
	}
}
