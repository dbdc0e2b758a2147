/*
 * Builds a SQLite file from the MySQL dictionary tables so that lookups need no MySQL server. It
 * takes every synset with no parent as a root and walks down from each one through
 * DictionaryMySQL. Each synset is stored with its count of distinct word ids. It then writes the
 * synset list of each word and the branch of each of those synsets as comma-separated text. Each
 * group of rows is batched and executed with auto-commit off, so it is written in one transaction.
 */
package nl.rennovo.tm.is.dictionary.init;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import nl.rennovo.tm.is.dictionary.DictionaryMySQL;

/**
 * Stores in SQLite how many distinct words sit in each synset together with all its descendants,
 * starting from synsets that have no parent, and the synsets of each word with the branch of each
 * of those synsets, as DictionarySQLite reads them.
 */
public class DBToSQLite {
	
	/**
	 * Shared by main and the recursive storeWordCountFor, so main must assign it before the walk
	 * starts.
	 */
	public static DictionaryMySQL dictionaryAccessor;
	
	public static void main(String[] args) throws Exception {
	    // Loads the SQLite JDBC driver class so DriverManager can resolve the jdbc:sqlite URL.
	    Class.forName("org.sqlite.JDBC");
	    // The path is relative to the working directory; SQLite creates the file if it does not
	    // exist.
	    Connection conn = DriverManager.getConnection("jdbc:sqlite:lib/cornetto/cornetto.db");
	    Statement stat = conn.createStatement();
	    dictionaryAccessor = new DictionaryMySQL();
	    // Dropping first lets a rerun start from empty tables.
	    stat.executeUpdate("DROP TABLE IF EXISTS synset2wordcount;");
	    stat.executeUpdate("CREATE TABLE synset2wordcount (synsetid VARCHAR(20) PRIMARY KEY, wordcount INTEGER);");
		Statement stmt = DBManager.connection.createStatement();
		// GROUP BY id returns each synset id once, however many words it has.
		ResultSet foundWord = stmt.executeQuery("SELECT id FROM synsets GROUP BY id;");
		Set<String> rootSynsets = new HashSet<>();
		while(foundWord.next()) { 
			String synsetId = foundWord.getString(1);
			if (dictionaryAccessor.getParentSynsetIds(synsetId).isEmpty()) {
				rootSynsets.add(synsetId);
				System.out.println(synsetId+" has no parent.");				
			}
		}
		stmt.close();
		int i = 1;
		int total = rootSynsets.size();
		for (String rootSynset: rootSynsets) {
			System.out.println(i+"/"+total);
			i++;
		    // A fresh batch per root. INSERT OR IGNORE keeps the first row for a synset, so a
		    // synset reached from two roots, or twice under one root, keeps the count written
		    // first; rows are added after the synset's descendants.
		    PreparedStatement prep = conn.prepareStatement("INSERT OR IGNORE INTO synset2wordcount VALUES (?, ?);");
		    // The root is marked visited so that a descendant pointing back to it does not recurse
		    // into it again.
		    Set<String> alreadyVisited = new HashSet<>();
			alreadyVisited.add(rootSynset);
			storeWordCountFor(rootSynset, prep, alreadyVisited);
		    // Leaving auto-commit off while the batch runs and switching it back on commits all
		    // rows as one transaction, as JDBC commits when the mode changes.
		    conn.setAutoCommit(false);
		    prep.executeBatch();
		    conn.setAutoCommit(true);
		    prep.close();
		}
		System.out.println("synset2wordcount added");
		// The same answers as DictionaryMySQL's getSynsetIdsContaining and getBranch, as
		// comma-separated lists; a branch runs from the top synset down to the synset itself.
		stat.executeUpdate("DROP TABLE IF EXISTS word2synsets;");
		stat.executeUpdate("CREATE TABLE word2synsets (word VARCHAR(45) PRIMARY KEY, synsetids TEXT);");
		stat.executeUpdate("DROP TABLE IF EXISTS synset2branch;");
		stat.executeUpdate("CREATE TABLE synset2branch (synsetid VARCHAR(20) PRIMARY KEY, branch TEXT);");
		PreparedStatement wordPrep = conn.prepareStatement("INSERT OR IGNORE INTO word2synsets VALUES (?, ?);");
		// Gathers every synset that holds at least one word, so branches are built only for those
		// synsets.
		Set<String> wordSynsets = new HashSet<>();
		stmt = DBManager.connection.createStatement();
		foundWord = stmt.executeQuery("SELECT word FROM words GROUP BY word;");
		while(foundWord.next()) {
			String[] synsetIds = dictionaryAccessor.getSynsetIdsContaining(foundWord.getString(1));
			// A word with no synsets gets no word2synsets row.
			if (synsetIds.length > 0) {
				wordPrep.setString(1, foundWord.getString(1));
				wordPrep.setString(2, String.join(",", synsetIds));
				wordPrep.addBatch();
				wordSynsets.addAll(Arrays.asList(synsetIds));
			}
		}
		stmt.close();
		PreparedStatement branchPrep = conn.prepareStatement("INSERT OR IGNORE INTO synset2branch VALUES (?, ?);");
		for (String synsetId: wordSynsets) {
			branchPrep.setString(1, synsetId);
			branchPrep.setString(2, String.join(",", dictionaryAccessor.getBranch(synsetId)));
			branchPrep.addBatch();
		}
		// Both batches run in a single transaction, committed when auto-commit is switched back
		// on.
		conn.setAutoCommit(false);
		wordPrep.executeBatch();
		branchPrep.executeBatch();
		conn.setAutoCommit(true);
		wordPrep.close();
		branchPrep.close();
		System.out.println("word2synsets and synset2branch added");
		stat.close();
	    conn.close();
	}
	
	// Recursively collects the word ids below the synset and batches the count for each visited synset.
	public static Set<String> storeWordCountFor(String synsetId, PreparedStatement prep, Set<String> alreadyVisited) throws Exception {
		// Post-order walk: if A holds word w1 and its children B and C hold {w1, w2} and {w3}, B
		// is stored as 2, C as 1 and A as 3, because the set counts w1 once.
		Set<String> mywordIds = new HashSet<>();
		for (String descendantId: dictionaryAccessor.getDescendantSynsetIds(synsetId)) {
			if (!alreadyVisited.contains(descendantId)) {
				// Each child gets its own copy of the visited set, so it holds only the synsets on
				// the current path. A cycle stops the walk, but a synset under two parents is
				// walked once per parent.
				Set<String> alreadyVisitedPlusOne = new HashSet<>(alreadyVisited);
				alreadyVisitedPlusOne.add(descendantId);
				mywordIds.addAll(storeWordCountFor(descendantId, prep, alreadyVisitedPlusOne));
			}
		}
		// The synset's own word ids are added after its descendants'; the set drops any id already
		// found below.
		mywordIds.addAll(dictionaryAccessor.getWordIds(synsetId));
		prep.setString(1, synsetId);
		prep.setInt(2, mywordIds.size());
		prep.addBatch();
		return mywordIds;
	}
}
