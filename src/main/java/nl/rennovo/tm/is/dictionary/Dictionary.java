package nl.rennovo.tm.is.dictionary;

import java.sql.SQLException;

/**
 * General interface for dictionary implementations.
 */
public interface Dictionary {
	/**
	 * Retrieve all synset identifiers containing the given surface form of a word
	 * @return
	 */
	public String[] getSynsetIdsContaining(String word);
	/**
	 * Calculate the lowest shared ancestor of the two given synsets
	 * @param synset1
	 * @param synset2
	 * @return
	 */
	public String getLSO(String synset1, String synset2);
	/**
	 * Retrieve the count of the given word in the Cornetto database
	 * @param synsetId
	 * @return
	 */
	public double getWordCount(String synsetId);
	/**
	 * Retrieve the total word count, i.e. the total frequency of all words in Cornetto
	 * @return
	 */
	public double getTotalWordCount();
	/**
	 * Retrieve the full word closest to the duplicated word found.
	 * @param duplicatedWord
	 * @return null if no close word could be found, indicating an error should be raised
	 */
	public String getClosestWord(String duplicatedWord);
	
	/**
	 * Get the verb forms of the infinitive.
	 * @param verb
	 * @throws SQLException 
	 */
	public String[] getConjugations(String verb) throws SQLException;
	
	/**
	 * Verify that one verb form is in deed the conjugation of the other.
	 * @param verb
	 * @param conjugation
	 */
	public boolean isConjugation(String verb, String conjugation) throws SQLException;
	
	/**
	 * Check that the given noun is indeed the singular or plural form of the other.
	 * @param noun
	 * @param singplur
	 * @return
	 * @throws SQLException
	 */
	public boolean isSingularPlural(String noun, String singplur) throws SQLException;
	
	/**
	 * Get the singular and plural variations belonging to a word.
	 * @param noun
	 * @return
	 * @throws SQLException
	 */
	public String[] getSingularPlural(String noun) throws SQLException;
	
	/**
	 * Get the base forms for the given word.
	 * @param word
	 * @return
	 */
	public String[] getGroundForms(String word) throws SQLException;
}
