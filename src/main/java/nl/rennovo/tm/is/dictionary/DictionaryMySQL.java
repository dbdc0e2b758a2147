package nl.rennovo.tm.is.dictionary;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import nl.rennovo.tm.is.dictionary.init.DBManager;
import nl.rennovo.tm.is.led.bktree.BKTree;

/**
 * Dictionary backed by the `dutchdict` MySQL schema through the shared DBManager connection. Every
 * query method prints SQL errors and returns what it has gathered so far, so callers get partial
 * or empty results instead of exceptions.
 */
public class DictionaryMySQL implements Dictionary {

	BKTree wordTree;
	
	public DictionaryMySQL(){
		
		DBManager.openDatabase();
		
		wordTree = new BKTree();
		try(Statement stmt = DBManager.connection.createStatement()){
			// Column 2 of `words` holds the word text, and column 1 its id (see getWord and
			// getIds). Every word is loaded, so getClosestWord can match any entry. A failure
			// mid-load leaves the tree partly filled.
			ResultSet foundWord = stmt.executeQuery("SELECT * FROM `dutchdict`.words");
			while (foundWord.next())
				wordTree.add(foundWord.getString(2));
			
			foundWord.close();
		}
		catch(SQLException e){
			e.printStackTrace();
		}
	}
	
	/* (non-Javadoc)
	 * @see nl.rennovo.tm.is.dictionary.Dictionary#getClosestWord(java.lang.String)
	 */
	@Override
	public String getClosestWord(String word){
		return wordTree.findBestWordMatch(word);
	}	
	
	/**
	 * Get all hypernyms of a synset
	 * @param synsetId
	 * @return
	 */
	public Set<String> getParentSynsetIds(String synsetId)
	{
		Set<String> result = new HashSet<String>();
		
		try (PreparedStatement stmt = DBManager.connection.prepareStatement("SELECT tosynset FROM `dutchdict`.synset2synset WHERE fromsynset = ? AND (reltype = \"HAS_HYPERONYM\")"))
		{			
			stmt.setString(1, synsetId);
			ResultSet foundWord = stmt.executeQuery();
			
			while (foundWord.next())
				result.add(foundWord.getString(1));
		}
		catch(SQLException e){
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Get all hyponyms of a synset
	 * @param synsetId
	 * @return
	 */
	public Set<String> getDescendantSynsetIds(String synsetId)
	{
		Set<String> result = new HashSet<String>();
		
		try (PreparedStatement stmt = DBManager.connection.prepareStatement("SELECT fromsynset FROM `dutchdict`.synset2synset WHERE tosynset = ? AND (reltype = \"HAS_HYPERONYM\")"))
		{			
			stmt.setString(1, synsetId);
			ResultSet foundWord = stmt.executeQuery();
			
			while (foundWord.next())
				result.add(foundWord.getString(1));
		}
		catch(SQLException e){
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Get all hypernyms of a synset, including hypernyms of hypernyms and so on to the root synset
	 * @param synsetId
	 * @return
	 */
	public Set<String> getAllParentSynsetIds(String synsetId)
	{
		return getAllParentSynsetIdsHelper(synsetId, new HashSet<String>());
	
	}
	
	/**
	 * Each call copies the visited set, so sibling branches never share it. A synset is skipped
	 * only if it was seen on the path down from the start, which ends cycles. A shared ancestor
	 * can still be queried once per path, and the start synset is not in the set, so a cycle back
	 * to it expands it one more time.
	 */
	private Set<String> getAllParentSynsetIdsHelper(String synset, Set<String> alreadyTraversed)
	{
		Set <String> result = new HashSet<String>();
		Set <String> alreadyTraversedPlus = new HashSet<String>(alreadyTraversed);
		
		Set<String> parentSynsets = getParentSynsetIds(synset);
		result.addAll(parentSynsets);
		alreadyTraversedPlus.addAll(parentSynsets);
		
		for(String parentSynset : parentSynsets)
		{
			if(!alreadyTraversed.contains(parentSynset))
			{
				result.addAll(getAllParentSynsetIdsHelper(parentSynset, alreadyTraversedPlus));
			}
		}
		
		return result;
	}
	
	/**
	 * Get all hyponyms of a synset, including hyponyms of hyponyms and so on down to the leave synsets
	 * @param synsetId
	 * @return
	 */
	public Set<String> getAllDescendantSynsetIds(String synsetId)
	{
		return getAllDescendantSynsetIdsHelper(synsetId, new HashSet<String>());
	
	}
	
	private Set<String> getAllDescendantSynsetIdsHelper(String synset, Set<String> alreadyTraversed)
	{
		Set<String> result = new HashSet<String>();
		Set<String> alreadyTraversedPlus = new HashSet<String>(alreadyTraversed);
		
		Set<String> descendantSynsets = getDescendantSynsetIds(synset);
		result.addAll(descendantSynsets);
		alreadyTraversedPlus.addAll(descendantSynsets);
		
		for(String descendantSynset : descendantSynsets)
		{
			if(!alreadyTraversed.contains(descendantSynset))
			{
				result.addAll(getAllDescendantSynsetIdsHelper(descendantSynset, alreadyTraversedPlus));
			}
		}
		
		return result;
		
	}
	
	/* (non-Javadoc)
	 * @see nl.rennovo.tm.is.dictionary.Dictionary#getWordCount(java.lang.String)
	 */
	@Override
	public double getWordCount(String synsetId)
	{
		Set<String> synsets = new HashSet<String>();
		synsets.add(synsetId);
		return getNrContainedWords(synsets);
	}
	
	/**
	 * Get the IC content of the given synset
	 * @param synsetId
	 * @return
	 */
	public double getIC(String synsetId)
	{
		Set<String> synsets = new HashSet<String>();
		synsets.add(synsetId);
		return -Math.log10(getNrContainedWords(synsets)/getTotalWordCount());
	}
	
	/**
	 * Get the IC content of the given set of synsets
	 * @param synsetIds
	 * @return
	 */
	public double getIC(Set<String> synsetIds)
	{
		// IC = -log10(contained / total). For example, 10 of 1000 words gives -log10(0.01) = 2. A
		// count of 0 gives +Infinity, and a total of 0 gives a non-finite result.
		return -Math.log10(getNrContainedWords(synsetIds)/getTotalWordCount());
	}
	
	/**
	 * Get number of word occurrences contained by a synset and its descendants (i.e. the #words that refer to those synsets)
	 * @param synsetIds
	 * @return
	 */
	public double getNrContainedWords(Set<String> synsetIds)
	{
		Set<String> descendants = new HashSet<String>();
		descendants.addAll(synsetIds);
		
		Set<String> words = new HashSet<String>();
		Set<String> tempSet;
		
		for(String synsetId : synsetIds)
		{
			tempSet = getAllDescendantSynsetIds(synsetId);
			descendants.addAll(tempSet);
		}
		
		for(String d : descendants)
		{
			tempSet = getWordIds(d);
			words.addAll(tempSet);
		}
		
		return words.size();
	}
	
	/* (non-Javadoc)
	 * @see nl.rennovo.tm.is.dictionary.Dictionary#getTotalWordCount()
	 */
	@Override
	public double getTotalWordCount() {
		try(Statement stmt = DBManager.connection.createStatement()){
			ResultSet nr = stmt.executeQuery("SELECT count(id) FROM dutchdict.words;");
			if(nr.next()){
				return nr.getInt(1);
			}
		}
		catch(SQLException e){
			e.printStackTrace();
		}
		// Also returned when the query fails, so an SQL error reads as an empty dictionary.
		return 0.0;
	}
	
	/**
	 * Get all synsets of a word
	 * @param wordId
	 * @return
	 */
	public Set<String> getSynsetIds(String wordId)
	{
		Set<String> result = new HashSet<String>();
		
		try (PreparedStatement stmt = DBManager.connection.prepareStatement("SELECT * FROM `dutchdict`.synsets WHERE wordid = ?"))
		{
			stmt.setString(1, wordId);
			ResultSet foundWord = stmt.executeQuery();
			
			while (foundWord.next())
				result.add(foundWord.getString(1));
		}
		catch(SQLException e){
			e.printStackTrace();
		}
		
		return result;
	}

	/**
	 * Get all words of a synset
	 * @param synsetId
	 * @return
	 */
	public Set<String> getWordIds(String synsetId)
	{
		Set<String> result = new HashSet<String>();

		try (PreparedStatement stmt = DBManager.connection.prepareStatement("SELECT * FROM `dutchdict`.synsets WHERE id = ?"))
		{			
			stmt.setString(1, synsetId);
			ResultSet foundSynset = stmt.executeQuery();
			
			while (foundSynset.next())
				result.add(foundSynset.getString(2));
		}
		catch(SQLException e){
			e.printStackTrace();
		}
		
		return result;
	}

	/**
	 * Get the word associated with a given word id
	 * @param wordId
	 * @return
	 */
	public String getWord(String wordId)
	{
		try (PreparedStatement stmt = DBManager.connection.prepareStatement("SELECT * FROM `dutchdict`.words w WHERE w.id = ?"))
		{	
			stmt.setString(1, wordId);
			ResultSet foundWord = stmt.executeQuery();
			
			if(foundWord.next()){
				return foundWord.getString(2);
			}
		}
		catch(SQLException e){
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Get the ids of a word
	 * @param word
	 * @return
	 */
	public Set<String> getIds(String word)
	{
		Set<String> result = new HashSet<String>();
		
		try (PreparedStatement stmt = DBManager.connection.prepareStatement("SELECT * FROM `dutchdict`.words w WHERE w.word = ?"))
		{			
			stmt.setString(1, word);
			ResultSet foundWord = stmt.executeQuery();
			
			while (foundWord.next()){
				result.add(foundWord.getString(1));
			}
			// Returns an empty set when nothing matches, and what was read so far when the query fails.
			return result;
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

		// The set removes synsets reached through several ids of the same word. The order of the
		// returned array is unspecified.
		Set<String> result = new HashSet<String>();

		//get all ids with the specified word
		Set<String> wordIds = getIds(word);
		
		for(String wordId : wordIds)
		{
			//get all synsets of each wordId
			Set<String> containingSynsetIds = getSynsetIds(wordId);
			result.addAll(containingSynsetIds);
		}
		
		return result.toArray(new String[result.size()]);
	}
	
	/**
	 * Get all synsets (directly and indirectly) containing the given word
	 * @param word
	 * @return
	 */
	public Set<String> getAllSynsetIdsContaining(String word)
	{
		Set<String> result = new HashSet<String>();

		//get all ids with the specified word
		Set<String> wordIds = getIds(word);
		
		for(String wordId : wordIds)
		{
			//get all synsets of each wordId
			Set<String> containingSynsetIds = getSynsetIds(wordId);
			// Direct synsets are included alongside all of their hypernyms.
			result.addAll(containingSynsetIds);
			for(String containingSynsetId : containingSynsetIds)
			{
				result.addAll(getAllParentSynsetIds(containingSynsetId));
			}
		}
		
		return result;
}
	
	/**
	 * Get all synsets from the given synset up to and including the top synset
	 * @param synsetId
	 * @return
	 */
	public Vector<String> getBranch(String synsetId){
		Set<String> alreadyVisited = new HashSet<String>();
		alreadyVisited.add(synsetId);
		return getBranchHelper(synsetId, alreadyVisited);
	}
	
	/**
	 * Builds the list top-down. Recursion reaches the top first, and each level appends itself on
	 * return, so the given synset ends up last.
	 */
	private Vector<String> getBranchHelper(String synsetId, Set<String> alreadyVisited)
	{
		Vector<String> result = null;;
		
		Set<String> parentSynsets = getParentSynsetIds(synsetId);
		
		if(parentSynsets.size()>1){
			System.err.println("Warning: Synset "+synsetId+" has multiple hyperonyms.");
		}
		if(parentSynsets.isEmpty()){
			result = new Vector<String>();
		}
		else{
			// Only one hypernym is followed. With several, which one is taken depends on HashSet
			// iteration order.
			String myParent = parentSynsets.iterator().next();
			// A parent already on the path ends the branch here, so a cycle yields a truncated
			// branch instead of endless recursion.
			if(alreadyVisited.contains(myParent)){
				result = new Vector<String>();
				System.out.println("Warning: Hyperonym hierarchy for synset "+synsetId+" is cyclic.");
			}
			else{
				Set<String> alreadyVisitedPlusOne = new HashSet<String>(alreadyVisited);
				alreadyVisitedPlusOne.add(myParent);
				result = getBranchHelper(myParent, alreadyVisitedPlusOne);
			}
		}
		
		result.add(synsetId);
		
		return result;
	}

	/* (non-Javadoc)
	 * @see nl.rennovo.tm.is.dictionary.Dictionary#getLSO(java.lang.String, java.lang.String)
	 */
	@Override
	public String getLSO(String synsetId1, String synsetId2)
	{
		int i;
		
		Vector<String> branch1 = getBranch(synsetId1);
		// Both branches run from the top synset down to the given one, so the shared ancestors
		// form a common prefix.
		Vector<String> branch2 = getBranch(synsetId2);
		
		// Advances i past the common prefix. For [A,B,C] and [A,B,D] it stops at i=2, and B is
		// returned. If one synset is an ancestor of the other, for example [A,B] and [A,B,C], the
		// ancestor itself (B) is returned.
		for(i=0; i<Math.min(branch1.size(), branch2.size()) && branch1.get(i).equals(branch2.get(i)); i++);
		
		// No common prefix means different top synsets or an empty branch.
		if(i==0){
			return null;
		}
		return branch1.get(i-1);
	}

	@Override
	public String[] getConjugations(String verb) throws SQLException {
		throw new SQLException("Method not implemented.");
	}

	@Override
	public boolean isConjugation(String verb, String conjugation)
			throws SQLException {
		throw new SQLException("Method not implemented.");
	}

	@Override
	public boolean isSingularPlural(String noun, String singplur)
			throws SQLException {
		throw new SQLException("Method not implemented.");
	}

	@Override
	public String[] getSingularPlural(String noun) throws SQLException{
		throw new SQLException("Method not implemented.");
	}

	@Override
	public String[] getGroundForms(String word) throws SQLException {
		throw new SQLException("Method not implemented.");
	}
	
}
