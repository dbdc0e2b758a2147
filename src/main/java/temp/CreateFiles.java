/*
 * Generates two Python scripts from a Dutch lexicon stored as cdb_lu.xml inside a zip file.
 * showVerbs and showNouns each parse the same XML and walk every form element of every cdb_lu
 * element. For forms of the matching category they write print statements that call the pattern.nl
 * conjugate or pluralize functions. Verb lines come in groups of eleven tenses and noun lines in
 * pairs, in the same order as the type arrays that FileToDB.read assigns by position. printXML is
 * a recursive console dump of a DOM node.
 */
package temp;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/*
 * This class is created for create the file of all verbs and nouns with the pattern syntax.
 */
public class CreateFiles {

  /**
   * Each generator opens and parses the zip on its own, so neither call depends on the other.
   */
  public static void main(String[] args) throws Exception {
    showVerbs();
    showNouns();
  }

  private static void showVerbs() throws Exception{
    FileWriter fstream = new FileWriter("./etc/verbs.py");
    PrintWriter out = new PrintWriter(fstream);
    DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
    // Needed for the getElementsByTagNameNS lookups below, which match elements on their local
    // names.
    docBuilderFactory.setNamespaceAware(true);
    // External entities are turned off, so the parser does not load files or URLs that the XML
    // refers to.
    docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
    // Both the writer and the zip are closed when the block ends, also when an exception is
    // thrown.
    try (out; ZipFile zf = new ZipFile("./etc/dict/cdb_lu.zip")) {
    ZipEntry ze = zf.getEntry("cdb_lu.xml");
    Document doc = docBuilder.parse(zf.getInputStream(ze));
    NodeList lexicalUnits = doc.getElementsByTagNameNS("*","cdb_lu");
    
    out.println("#!/usr/bin/env python");
    out.println("# -*- coding: latin-1 -*-");
    out.println("from pattern.nl import *");
    // Every print line starts with a tab so that it falls inside this if block.
    out.println("if __name__==\"__main__\":");
      
    for (int i = 0; i < lexicalUnits.getLength(); i++) {
      Node lexicalUnit = lexicalUnits.item(i);
      NodeList forms = ((Element)lexicalUnit).getElementsByTagNameNS("*", "form");
      String myword = "";
      String wordtype = "";
      for (int j = 0; j < forms.getLength(); j++){
        // Each form needs form-spelling and form-cat attributes; getNamedItem returns null for a
        // missing one and the chained call then throws.
        myword = forms.item(j).getAttributes().getNamedItem("form-spelling").getNodeValue();
        wordtype = forms.item(j).getAttributes().getNamedItem("form-cat").getNodeValue();
        // A lexical unit with several verb forms yields a group of eleven lines for each form.
        if (wordtype.equals("verb"))
        {
                // inf, 1sg, 2sg, 3sg, pl, part, 1sgp, 2sgp, 3sgp, ppl, ppart
                out.println("\tprint conjugate(\"" + myword + "\"" + ",tense=\"inf\")");
                out.println("\tprint conjugate(\"" + myword + "\"" + ",tense=\"1sg\")");
                out.println("\tprint conjugate(\"" + myword + "\"" + ",tense=\"2sg\")");
                out.println("\tprint conjugate(\"" + myword + "\"" + ",tense=\"3sg\")");
                out.println("\tprint conjugate(\"" + myword + "\"" + ",tense=\"pl\")");
                out.println("\tprint conjugate(\"" + myword + "\"" + ",tense=\"part\")");
                out.println("\tprint conjugate(\"" + myword + "\"" + ",tense=\"1sgp\")");
                out.println("\tprint conjugate(\"" + myword + "\"" + ",tense=\"2sgp\")");
                out.println("\tprint conjugate(\"" + myword + "\"" + ",tense=\"3sgp\")");
                out.println("\tprint conjugate(\"" + myword + "\"" + ",tense=\"ppl\")");
                out.println("\tprint conjugate(\"" + myword + "\"" + ",tense=\"ppart\")");
        }
      }
    }
    out.flush();
    out.close();
    }
  }
  
  private static void showNouns() throws Exception{
	  FileWriter fstream = new FileWriter("./etc/nouns.py");
	  PrintWriter out = new PrintWriter(fstream);
	  DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
	  docBuilderFactory.setNamespaceAware(true);
	  docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	  docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	  DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
	  try (out; ZipFile zf = new ZipFile("./etc/dict/cdb_lu.zip")) {
	  ZipEntry ze = zf.getEntry("cdb_lu.xml");
	  Document doc = docBuilder.parse(zf.getInputStream(ze));
	  NodeList lexicalUnits = doc.getElementsByTagNameNS("*","cdb_lu");
    
	  out.println("#!/usr/bin/env python");
	  out.println("# -*- coding: latin-1 -*-");
	  out.println("from pattern.nl import *");
	  out.println("if __name__==\"__main__\":");
      
	  for (int i = 0; i < lexicalUnits.getLength(); i++) {
		  Node lexicalUnit = lexicalUnits.item(i);
		  NodeList forms = ((Element)lexicalUnit).getElementsByTagNameNS("*", "form");
		  String myword = "";
		  String wordtype = "";
		  for (int j = 0; j < forms.getLength(); j++){
			  myword = forms.item(j).getAttributes().getNamedItem("form-spelling").getNodeValue();
			  wordtype = forms.item(j).getAttributes().getNamedItem("form-cat").getNodeValue();
			  // Each noun form yields two lines, the form itself and then its plural, matching the
			  // sing and plur types in FileToDB.
			  if (wordtype.equals("noun"))
			  {   
				  // Encodes the word as UTF-8 and decodes it as UTF-8, so it stays as read whatever
				  // the platform default charset.
				  myword = new String(myword.getBytes("UTF-8"),"UTF-8");
				  out.println("\tprint \"" + myword + "\".encode('utf-8')");
				  out.println("\tprint pluralize(\"" + myword + "\").encode('utf-8')");
			  }
		  }
	  }
	  out.flush();
	  out.close();
	  }
  }

  /**
   * Prints a node's local name, value and attributes, then recurses into its children with two
   * more spaces of indent per level.
   */
  @SuppressWarnings("unused")
  private static void printXML(Node n, String prefix){
    System.out.print(prefix + n.getLocalName() + ":" + n.getNodeValue() + " (");
    NamedNodeMap atts = n.getAttributes();
    if (atts != null){
      for (int i = 0; i < atts.getLength(); i++){
        System.out.print(atts.item(i).getLocalName() + "=\"" + atts.item(i).getTextContent() + "\"");
        // A comma goes only between attributes, not after the last one.
        if (i+1 < atts.getLength()){
          System.out.print(", ");
        }
      }
    }
    System.out.println(")");
    NodeList children = n.getChildNodes();
    for (int i = 0; i < children.getLength(); i++){
      if (children.item(i) != null){
        printXML(children.item(i), prefix + "  ");
      }
    }
  }

}
