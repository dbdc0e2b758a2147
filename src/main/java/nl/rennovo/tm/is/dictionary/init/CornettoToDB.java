/*
 * Loads the lexical units, synsets and synset relations from two zipped XML files under
 * ./lib/cornetto into four MySQL tables of the `dutchdict` schema. main creates the tables first
 * and then runs one loader per table. Each loader parses its whole XML entry into a DOM tree and
 * walks it element by element, inserting rows one prepared statement at a time. The loaders share
 * only the static DBManager connection, which each one opens and closes around its own inserts.
 * Progress goes to standard output as one line per element: its id, four spaces, then the
 * comma-separated values inserted for it.
 */
package nl.rennovo.tm.is.dictionary.init;

import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.tartarus.snowball.ext.dutchStemmer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CornettoToDB 
{	
	/**
	 * createDatabase must run before any loader because the loaders only insert. Its CREATE TABLE
	 * statements have no IF NOT EXISTS, so a second run fails at the first table unless the tables
	 * are dropped. The tables declare no foreign keys, so the four loaders do not depend on each
	 * other's rows.
	 */
	public static void main(String[] args) throws Exception
	{
		createDatabase();
		initWords();
		initSynsets();
		initSynsetRelations();
		initStemmedWords();
	}
	
	public static void initSynsetRelations() throws Exception
	{
		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
	    // Namespace awareness is needed for the getElementsByTagNameNS("*", ...) lookups below,
	    // which match a local name in any namespace. The two features stop the parser from
	    // resolving external entities, so it reads only the zip entry itself.
	    docBuilderFactory.setNamespaceAware(true);
	    docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
	    ZipFile zf = new ZipFile("./lib/cornetto/cdb_syn.zip");
	    ZipEntry ze = zf.getEntry("cdb_syn.xml");
	    Document doc = docBuilder.parse(zf.getInputStream(ze));
	    // The zip can be closed here because the whole DOM tree is already in memory.
	    zf.close();
	    NodeList synsets = doc.getElementsByTagNameNS("*", "cdb_synset");
	    DBManager.openDatabase();
	    for (int i = 0; i < synsets.getLength(); i++)
	    {
	      Node synset = synsets.item(i);
	      String myid = synset.getAttributes().getNamedItem("c_sy_id").getNodeValue();
	      System.out.print(myid);
	      System.out.print("    ");
	      // getElementsByTagNameNS searches all descendants, so this takes the first
	      // wn_internal_relations element anywhere under the synset. If a synset has none, item(0)
	      // is null and the call on it throws a NullPointerException that ends the load.
	      NodeList relations = ((Element)((Element)synset).getElementsByTagNameNS("*", "wn_internal_relations").item(0)).getElementsByTagNameNS("*", "relation");
	      for(int j = 0; j < relations.getLength(); j++)
	      {
	    	 String targetSynsetId = relations.item(j).getAttributes().getNamedItem("target").getNodeValue();
	    	 // relation_name is optional; an absent one is stored as the empty string because
	    	 // reltype is declared NOT NULL.
	    	 String myreltype = "";
	    	 Node relName = relations.item(j).getAttributes().getNamedItem("relation_name");
	    	 if(relName != null)
	    		 myreltype = relName.getNodeValue();
	    	 System.out.print(targetSynsetId);
	    	 if(j < relations.getLength()-1)
	    		 System.out.print(",");
	    	 // The primary key is (fromsynset, tosynset), so INSERT IGNORE keeps only the first
	    	 // relation between a pair. If synset A lists B first as one type and then again as
	    	 // another, only the first type is stored.
	    	 PreparedStatement stmt = DBManager.connection.prepareStatement("INSERT IGNORE INTO `synset2synset` VALUES (?,?,?)");
			 stmt.setString(1, myid);
			 stmt.setString(2, targetSynsetId);
			 stmt.setString(3, myreltype);
			 stmt.executeUpdate();
			 stmt.close();
	      }
	      System.out.println();
	    }
	    DBManager.closeDatabase();
	}
	
	/**
	 * Links each synset id (c_sy_id) to the lexical unit id (c_lu_id) of each of its synonyms, one
	 * row per pair.
	 */
	public static void initSynsets() throws Exception
	{
		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
	    docBuilderFactory.setNamespaceAware(true);
	    docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
	    ZipFile zf = new ZipFile("./lib/cornetto/cdb_syn.zip");
	    ZipEntry ze = zf.getEntry("cdb_syn.xml");
	    Document doc = docBuilder.parse(zf.getInputStream(ze));
	    zf.close();
	    NodeList synsets = doc.getElementsByTagNameNS("*", "cdb_synset");
	    DBManager.openDatabase();
	    for (int i = 0; i < synsets.getLength(); i++)
	    {
	      Node synset = synsets.item(i);
	      String myid = synset.getAttributes().getNamedItem("c_sy_id").getNodeValue();
	      System.out.print(myid);
	      System.out.print("    ");
	      // The first synonyms element under the synset is used; a synset without one throws a
	      // NullPointerException, as in initSynsetRelations.
	      NodeList synonyms = ((Element)((Element)synset).getElementsByTagNameNS("*", "synonyms").item(0)).getElementsByTagNameNS("*", "synonym");
	      for(int j = 0; j < synonyms.getLength(); j++)
	      {
	    	 String myword = synonyms.item(j).getAttributes().getNamedItem("c_lu_id").getNodeValue();
	    	 System.out.print(myword);
	    	 if(j < synonyms.getLength()-1)
	    		 System.out.print(",");
	    	 // With primary key (wordid, id), a synonym listed twice in one synset is skipped
	    	 // rather than failing the load.
	    	 PreparedStatement stmt = DBManager.connection.prepareStatement("INSERT IGNORE INTO `synsets` VALUES (?,?)");
			 stmt.setString(1, myid);
			 stmt.setString(2, myword);
			 stmt.executeUpdate();
			 stmt.close();
	      }
	      System.out.println();
	    }
	    DBManager.closeDatabase();
	}
	
	/**
	 * Stores one spelling per lexical unit id.
	 */
	public static void initWords() throws Exception
	{
		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
	    docBuilderFactory.setNamespaceAware(true);
	    docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
	    ZipFile zf = new ZipFile("./lib/cornetto/cdb_lu.zip");
	    ZipEntry ze = zf.getEntry("cdb_lu.xml");
	    Document doc = docBuilder.parse(zf.getInputStream(ze));
	    zf.close();
	    NodeList lexicalUnits = doc.getElementsByTagNameNS("*", "cdb_lu");
	    DBManager.openDatabase();
	    for (int i = 0; i < lexicalUnits.getLength(); i++)
	    {
	      Node lexicalUnit = lexicalUnits.item(i);
	      String myid = lexicalUnit.getAttributes().getNamedItem("c_lu_id").getNodeValue();
	      System.out.print(myid);
	      System.out.print("    ");
	      NodeList forms = ((Element)lexicalUnit).getElementsByTagNameNS("*", "form");
	      // myword is overwritten on each form, so only the last form-spelling is stored. With
	      // forms "a" then "b" the row gets "b", and a unit with no form gets "".
	      String myword = "";
	      for(int j = 0; j < forms.getLength(); j++)
	      {
	  		 myword = forms.item(j).getAttributes().getNamedItem("form-spelling").getNodeValue();
	  		 System.out.print(myword);
	    	 if(j < forms.getLength()-1)
	    		 System.out.print(",");
	      }
	      System.out.println();
	      // This is a plain INSERT, unlike the other loaders: a repeated c_lu_id raises an
	      // SQLException that stops the rest of the load.
	      PreparedStatement stmt = DBManager.connection.prepareStatement("INSERT INTO `words` VALUES (?,?)");
		  stmt.setString(1, myid);
		  stmt.setString(2, myword);
		  stmt.executeUpdate();
		  stmt.close();
	    }
	    DBManager.closeDatabase();
	}
	
	public static void createDatabase() throws Exception
	{
		DBManager.openDatabase();
		Statement stmt = DBManager.connection.createStatement();
		// reltype holds the relation_name from the XML; the separate FROM and TO indexes let
		// lookups run from either end of a relation.
		stmt.executeUpdate("CREATE TABLE  `dutchdict`.`synset2synset` (`fromsynset` char(20) NOT NULL,`tosynset` char(20) NOT NULL,`reltype` varchar(45) NOT NULL,PRIMARY KEY (`fromsynset`,`tosynset`),KEY `FROMINDEX` (`fromsynset`),KEY `TOINDEX` (`tosynset`)) ENGINE=InnoDB DEFAULT CHARSET=latin1;");
		// The key is (wordid, id), so one word may sit in many synsets and one synset holds many
		// words; each column also has its own index.
		stmt.executeUpdate("CREATE TABLE  `dutchdict`.`synsets` (`id` char(20) NOT NULL,`wordid` char(20) NOT NULL,PRIMARY KEY (`wordid`,`id`),KEY `SYNSETID` (`id`),KEY `WORDID` (`wordid`)) ENGINE=InnoDB DEFAULT CHARSET=latin1;");
		
		stmt.executeUpdate("CREATE TABLE  `dutchdict`.`words` (`id` char(20) NOT NULL,`word` varchar(45) NOT NULL,PRIMARY KEY (`id`),KEY `WORDS` (`word`)) ENGINE=InnoDB DEFAULT CHARSET=latin1;");
		// stemmedwords has the same shape as words; its word column is indexed but not unique, so
		// several ids can share one stem.
		stmt.executeUpdate("CREATE TABLE  `dutchdict`.`stemmedwords` (`id` char(20) NOT NULL,`word` varchar(45) NOT NULL,PRIMARY KEY (`id`),KEY `WORDS` (`word`)) ENGINE=InnoDB DEFAULT CHARSET=latin1;");

		stmt.close();
		DBManager.closeDatabase();
	}
	
	/**
	 * Repeats initWords, storing the Snowball Dutch stem of the last form of each lexical unit
	 * instead of its spelling.
	 */
	public static void initStemmedWords() throws Exception
	{
		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
	    docBuilderFactory.setNamespaceAware(true);
	    docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
	    // One stemmer serves all forms: setCurrent replaces its buffer and getCurrent reads the
	    // result after stem().
	    dutchStemmer stemmer = new dutchStemmer();
	    ZipFile zf = new ZipFile("./lib/cornetto/cdb_lu.zip");
	    ZipEntry ze = zf.getEntry("cdb_lu.xml");
	    Document doc = docBuilder.parse(zf.getInputStream(ze));
	    zf.close();
	    NodeList lexicalUnits = doc.getElementsByTagNameNS("*", "cdb_lu");
	    DBManager.openDatabase();
	    for (int i = 0; i < lexicalUnits.getLength(); i++)
	    {
	      Node lexicalUnit = lexicalUnits.item(i);
	      String myid = lexicalUnit.getAttributes().getNamedItem("c_lu_id").getNodeValue();
	      System.out.print(myid);
	      System.out.print("    ");
	      NodeList forms = ((Element)lexicalUnit).getElementsByTagNameNS("*", "form");
	      String myword = "";
	      for(int j = 0; j < forms.getLength(); j++)
	      {
	  		 myword = forms.item(j).getAttributes().getNamedItem("form-spelling").getNodeValue();
	  		 
	  		 stemmer.setCurrent(myword);
	  		 stemmer.stem();
	  		 myword = stemmer.getCurrent();
	  		 
	  		 System.out.print(myword);
	    	 if(j < forms.getLength()-1)
	    		 System.out.print(",");
	      }
	      System.out.println();
	      // INSERT IGNORE here means a repeated c_lu_id keeps its first stem instead of failing as
	      // initWords does.
	      PreparedStatement stmt = DBManager.connection.prepareStatement("INSERT IGNORE INTO `stemmedwords` VALUES (?,?)");
		  stmt.setString(1, myid);
		  stmt.setString(2, myword);
		  stmt.executeUpdate();
		  stmt.close();
	    }
	    DBManager.closeDatabase();
	}
}
