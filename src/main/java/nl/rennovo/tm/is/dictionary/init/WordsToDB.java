/*
 * Reads one PNML model and measures how well its wording maps onto the Dutch dictionary, without
 * writing anything. The text of each transition and of each attribute element goes through
 * normalizewords. That method splits the text into lower-case ASCII words, drops stop words and
 * stems the rest. Each word is then looked up first in stemmedwords and else, through the closest
 * dictionary word, in words. Three static counters are printed at the end: stem matches,
 * approximate matches, and words whose id has no synsets.
 */
package nl.rennovo.tm.is.dictionary.init;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import nl.rennovo.tm.is.dictionary.Dictionary;
import nl.rennovo.tm.is.dictionary.DictionaryMySQL;
import nl.rennovo.tm.is.led.WordUtil;

import org.tartarus.snowball.ext.dutchStemmer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class WordsToDB 
{	
	/**
	 * Incremented when a stemmed word matches a row in stemmedwords.
	 */
	private static int wordInstancesFound = 0;
	/**
	 * Incremented when the stem is missing but the closest dictionary word matches a row in words.
	 */
	private static int wordInstanceApproximationsFound = 0;
	/**
	 * Incremented for each non-stop word whose looked-up id yields an empty synset set, whichever
	 * lookup produced it.
	 */
	private static int wordInstancesWithoutSynsets = 0;
	/**
	 * Used only for getClosestWord; normalizewords declares a local DictionaryMySQL with the same
	 * name for the synset lookup.
	 */
	private static Dictionary dict = new DictionaryMySQL();
	
	public static void main(String[] args) throws Exception
	{
		DBManager.openDatabase();
		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
	    docBuilderFactory.setNamespaceAware(true);
	    docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
	    // The model path is relative to the working directory.
	    Document doc = docBuilder.parse(new File("./models/taskpairs/Alex_leerlingenvervoer_DSP_E.pnml"));
	    NodeList activities = doc.getElementsByTagNameNS("*", "transition");
	    for (int i = 0; i < activities.getLength(); i++)
	    {
	      // The first text element anywhere under the transition is used; a transition without one
	      // throws a NullPointerException.
	      Node activity = ((Element)activities.item(i)).getElementsByTagNameNS("*", "text").item(0);
	      normalizewords(activity.getTextContent());
	    }
	    
	    // This matches every attribute element in the whole document, not only those inside
	    // transitions.
	    NodeList attributes = doc.getElementsByTagNameNS("*", "attribute");
	    for (int i = 0; i < attributes.getLength(); i++)
	    {
	      Node attribute = attributes.item(i);
	      normalizewords(attribute.getTextContent());
	    }
	    DBManager.closeDatabase();
	    System.out.println(wordInstancesFound);
	    System.out.println(wordInstanceApproximationsFound);
	    System.out.println(wordInstancesWithoutSynsets);
	}
	
	/**
	 * Tokenises one text, then for each word that is not a stop word looks up its id and updates
	 * the counters.
	 */
	private static void normalizewords(String sentence) throws Exception {
		dutchStemmer stemmer = new dutchStemmer();
		// The pattern is the two characters backslash and n, not a newline; real line breaks are
		// folded by the whitespace step below.
		String result = sentence.replace("\\n", " ");
		// Only ASCII letters survive, so accented letters split words. For example, "Aan-vraag 2x"
		// becomes "aan vraag x" after the next three steps.
		result = result.replaceAll("[^a-zA-Z]"," ");
		result = result.replaceAll("\\s+", " ");
		result = result.trim();
		result = result.toLowerCase();
		// A text with no letters becomes "", and split returns that as a single empty word.
		String[] words = result.split(" ");
		for (int i = 0; i < words.length; i++) {
			if (!WordUtil.isStopWord(words[i])) {
				stemmer.setCurrent(words[i]);
				stemmer.stem();
				String stemmedWord = stemmer.getCurrent();
				// Only the first matching row is read, so when several lexical units share this
				// stem the word takes whichever id the query returns first.
				PreparedStatement stmt = DBManager.connection.prepareStatement("SELECT * FROM `dutchdict`.stemmedwords w WHERE w.word = ?");
				stmt.setString(1, stemmedWord);
				ResultSet foundWord = stmt.executeQuery();
				String wordId = null;
				if (foundWord.next()) {
					wordId = foundWord.getString(1);
					wordInstancesFound++;
				} else {
					stmt.close();
					stmt = DBManager.connection.prepareStatement("SELECT * FROM `dutchdict`.words w WHERE w.word = ?");
					// The fallback looks up the closest match to the unstemmed word, not to its
					// stem.
					stmt.setString(1, dict.getClosestWord(words[i]));
					foundWord = stmt.executeQuery();
					if (foundWord.next()) {
						wordId = foundWord.getString(1);
						wordInstanceApproximationsFound++;
					}
				}
				stmt.close();
				DictionaryMySQL dict = new DictionaryMySQL();
				// wordId is still null here when neither lookup found a row.
				Set<String> synsetIds = dict.getSynsetIds(wordId);
				if (synsetIds.isEmpty()) {
					wordInstancesWithoutSynsets++;
				}
			}
		}
	}
}
