/*
 * Answers dictionary queries from two local SQLite files: one holds precomputed synonym data
 * (word-to-synset lists, synset branches, synset word counts), the other verb and noun forms. A
 * single instance, made on first use, opens both connections and fills a BK-tree from
 * word2synsets, which later answers closest-word lookups. Synset queries read one comma-separated
 * column and split it, and the lowest shared ancestor compares two such branches position by
 * position. Synonym-side methods print SQL errors and return empty arrays or zero, while word-form
 * methods pass SQLException on to the caller.
 */
package nl.rennovo.tm.is.dictionary;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nl.rennovo.tm.is.led.bktree.BKTree;

public class DictionarySQLite implements Dictionary {

	public final static String[] conjugations = new String[]{"inf","1sg","2sg","3sg","pl","part","1sgp","2sgp","3sgp","ppl","ppart"};
	public final static String[] singularplural = new String[]{"sing","plur"};

	private final static String synonymsdblocation = "jdbc:sqlite:lib/cornetto/cornetto.db";
	private final static String wordsdblocation = "jdbc:sqlite:lib/cornetto/dutchwords.db";
	
	/**
	 * Returned as is by getTotalWordCount; no query recounts it, so it does not follow changes to
	 * the database files.
	 */
	private final static double TOTAL_WORD_COUNT = 119072.0;
	
	private Connection synonymsdb;
	private Connection wordsdb;
	
	private BKTree wordTree;
	
	/**
	 * Created by the first successful getInstance call and returned by every later one.
	 */
	private static Dictionary singleton; 
	
	/**
	 * Constructor.
	 */
	private DictionarySQLite() {
		// Any failure here ends the construction, so getInstance keeps no instance with null
		// connections or a partly filled word tree.
		try {
			// Loads the SQLite JDBC driver so DriverManager can resolve the jdbc:sqlite URLs
			// below; those relative file paths resolve against the process working directory.
			Class.forName("org.sqlite.JDBC");
			
			synonymsdb = DriverManager.getConnection(synonymsdblocation);
			wordsdb = DriverManager.getConnection(wordsdblocation);
			
			//load words into word sampler:
			wordTree = new BKTree();
			
			System.out.print("Mesg: Initializing word similarity BKTree ... ");
			Statement stmt = synonymsdb.createStatement();
			// Adds the first column of each row, so the tree holds exactly the values
			// getClosestWord can return.
			ResultSet foundWord = stmt.executeQuery("SELECT * FROM word2synsets");
			while (foundWord.next())
				wordTree.add(foundWord.getString(1));
			System.out.println("done.");
			
			foundWord.close();
			stmt.close();
			
		}
		catch(Exception e){
			// Wraps every failure (missing driver, unopenable file, query error) as unchecked, so
			// getInstance throws and leaves singleton null, and the next call tries again.
			throw new IllegalStateException(e);
		}	
	}
	
	public static Dictionary getInstance() {
		if (singleton == null)
			singleton = new DictionarySQLite();
		return singleton;
	}
	
	/* (non-Javadoc)
	 * @see nl.rennovo.tm.is.dictionary.Dictionary#getClosestWord(java.lang.String)
	 */
	@Override
	public String getClosestWord(String word){
		return wordTree.findBestWordMatch(word);
	}
	
	/**
	 * Get all synsets from the given synset up to and including the top synset
	 * @param synsetId
	 * @return
	 */
	public String[] getBranch(String synsetId){
		String[] result = new String[0];
		
		try
		{
			// The second column holds a comma-separated list of synset ids; getLSO compares these
			// lists from index 0, so they must share their order from the top synset down.
			PreparedStatement stmt = synonymsdb.prepareStatement("SELECT * FROM synset2branch WHERE synsetid = ?");
			stmt.setString(1, synsetId);
			ResultSet foundWord = stmt.executeQuery();
			
			// Only the first matching row is read; an unknown synset gives an empty array, which
			// makes getLSO return null.
			if(foundWord.next()){
				result = foundWord.getString(2).split(",");
			}
			foundWord.close();
			stmt.close();
		}
		catch(SQLException e){
			e.printStackTrace();
		}
		return result;
	}
	
	/* (non-Javadoc)
	 * @see nl.rennovo.tm.is.dictionary.Dictionary#getLSO(java.lang.String, java.lang.String)
	 */
	@Override
	public String getLSO(String synsetId1, String synsetId2)
	{
		int i;
		
		String[] branch1 = getBranch(synsetId1);
		String[] branch2 = getBranch(synsetId2);
		
		// The loop only advances while both branches agree. For "a,b,c" and "a,b,d" it stops at
		// i=2 and returns "b"; for "a,b" and "a,b,c" it stops at the shorter length, also i=2,
		// giving "b". Different first elements or an empty branch leave i at 0.
		for(i=0; i<Math.min(branch1.length, branch2.length) && branch1[i].equals(branch2[i]); i++);
		
		if(i==0){
			return null;
		}
		return branch1[i-1];
	}

	/* (non-Javadoc)
	 * @see nl.rennovo.tm.is.dictionary.Dictionary#getTotalWordCount()
	 */
	@Override
	public double getTotalWordCount() {
		return TOTAL_WORD_COUNT;
	}
	
	/* (non-Javadoc)
	 * @see nl.rennovo.tm.is.dictionary.Dictionary#getWordCount(java.lang.String)
	 */
	@Override
	public double getWordCount(String synsetId)
	{
		double result = 0;
		
		try
		{
			PreparedStatement stmt = synonymsdb.prepareStatement("SELECT * FROM synset2wordcount WHERE synsetid = ?");
			stmt.setString(1, synsetId);
			ResultSet foundWord = stmt.executeQuery();
			
			if(foundWord.next()){
				// Reads the count as an int from the second column; a synset with no row keeps the
				// result at 0.
				result = foundWord.getInt(2);
			}
			foundWord.close();
			stmt.close();
		}
		catch(SQLException e){
			e.printStackTrace();
		}
		
		return result;
	}

	/* (non-Javadoc)
	 * @see nl.rennovo.tm.is.dictionary.Dictionary#getSynsetIdsContaining(java.lang.String)
	 */
	@Override
	public String[] getSynsetIdsContaining(String word) {
		String[] result = new String[0];
		
		try
		{
			PreparedStatement stmt = synonymsdb.prepareStatement("SELECT * FROM word2synsets WHERE word = ?");
			stmt.setString(1, word);
			ResultSet foundWord = stmt.executeQuery();
			
			if(foundWord.next()){
				result = foundWord.getString(2).split(",");
			}
			foundWord.close();
			stmt.close();
		}
		catch(SQLException e){
			e.printStackTrace();
		}
		
		return result;
	}

	@Override
	public String[] getConjugations(String verb) throws SQLException {
		List<String> result = new ArrayList<String>();
		// Returns the type column of every row for this verb in query order, so repeated rows give
		// repeated entries.
		PreparedStatement stat = wordsdb.prepareStatement("SELECT * FROM verbs WHERE verb = ?;");
		stat.setString(1, verb);
		ResultSet rs = stat.executeQuery();
		while(rs.next()){
			result.add(rs.getString("type"));
		}
		rs.close();
		stat.close();
		
		return result.toArray(new String[0]);
	}
	
	@Override
	public boolean isConjugation(String verb, String conjugation) throws SQLException {
		boolean isConjugation = false;
		PreparedStatement stat = wordsdb.prepareStatement("SELECT * FROM verbs WHERE verb = ? AND type = ?;");
		stat.setString(1, verb);
		stat.setString(2, conjugation);
		ResultSet rs = stat.executeQuery();
		// True as soon as one row matches both the verb and the type.
		isConjugation = rs.next();
		rs.close();
		stat.close();
		return isConjugation;
	}

	@Override
	public boolean isSingularPlural(String noun, String singplur)
			throws SQLException {
		boolean isSingularPlural = false;
		PreparedStatement stat = wordsdb.prepareStatement("SELECT * FROM nouns WHERE noun = ? AND type = ?;");
		stat.setString(1, noun);
		stat.setString(2, singplur);
		ResultSet rs = stat.executeQuery();
		isSingularPlural = rs.next();
		rs.close();
		stat.close();
		return isSingularPlural;
	}

	@Override
	public String[] getSingularPlural(String noun) throws SQLException {
		List<String> result = new ArrayList<String>();
		PreparedStatement stat = wordsdb.prepareStatement("SELECT * FROM nouns WHERE noun = ?;");
		stat.setString(1, noun);
		ResultSet rs = stat.executeQuery();
		while(rs.next()){
			result.add(rs.getString("type"));
		}
		rs.close();
		stat.close();
		return result.toArray(new String[0]);
	}

	@Override
	public String[] getGroundForms(String word) throws SQLException {
		// A set merges ground forms found in both the nouns and verbs tables, so the returned
		// array has no duplicates and no fixed order.
		Set<String> result = new HashSet<String>();
		PreparedStatement stat = wordsdb.prepareStatement("SELECT * FROM nouns WHERE noun = ?;");
		stat.setString(1, word);
		ResultSet rs = stat.executeQuery();
		while(rs.next()){
			result.add(rs.getString("ground"));
		}
		rs.close();
		stat.close();
		PreparedStatement verbStat = wordsdb.prepareStatement("SELECT * FROM verbs WHERE verb = ?;");
		verbStat.setString(1, word);
		rs = verbStat.executeQuery();
		while(rs.next()){
			result.add(rs.getString("ground"));
		}
		rs.close();
		verbStat.close();
		return result.toArray(new String[0]);
	}
	
}
