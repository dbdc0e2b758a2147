/*
 * Compares attributes stored in PNML models with text files. For each listed model it loads the _E
 * PNML into a Graph, then reads the matching text file. There, a nonblank line names a transition,
 * the lines after it hold a keyword, a tab and a value, and a blank line ends the block. Missing
 * transitions and differing values are printed, not asserted.
 */
package test;

import java.io.BufferedReader;
import java.io.FileReader;

import junit.framework.TestCase;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.ptnet.PTNet;

public class TestGraphAttributes extends TestCase{

    public void testAttributes() throws Exception{
	String[] modelnames = { "Joris_kapvergunning_DSP"
		, "Joris_kapvergunning_Emmen"
		, "Joris_kapvergunning_Zwolle"
		, "Joris_leerlingenvervoer_DSP"
		, "Joris_leerlingenvervoer_Hellendoorn"
		, "Joris_leerlingenvervoer_Heusden_2"
		, "phrs_ctrefurbishment_C"
		, "phrs_ctrefurbishment_V"
		, "phrs_procurement_C"
		, "phrs_procurement_V"
		, "phrs_sales_C"
		, "phrs_sales_V"
	};

	for (String mname : modelnames){
	    System.out.println("MODEL: " + mname);
	    Graph sgtarget = new Graph(PTNet.loadPNML("./models/taskpairs/" + mname + "_E.pnml"));

	    try (BufferedReader frE = new BufferedReader(new FileReader("./models/taskpairs/Original processes/" + mname + "_E.txt"))) {
	    String frELineRead = frE.readLine();
	    String readingTs = null;
	    while (frELineRead != null){
		frELineRead = frELineRead.trim();
		if (readingTs == null){
		    // not reading a transition yet
		    if (frELineRead.length() != 0)
			readingTs = frELineRead;
		} else { // readingTs != null
		    if (frELineRead.length() == 0)
			readingTs = null;
		    else {
			// The keyword is the text before the first tab and the value is the trimmed rest; a
			// line without a tab makes substring throw StringIndexOutOfBoundsException.
			String keyword = frELineRead.substring(0,frELineRead.indexOf('\t')).trim();
			String value = frELineRead.substring(frELineRead.indexOf('\t')).trim();
			// getVertex returns Integer.MAX_VALUE when no vertex has the label.
			if(sgtarget.getVertex(readingTs) == Integer.MAX_VALUE)
			    System.out.println("Transition not found: " + readingTs);
			else if (! sgtarget.getAttributes(sgtarget.getVertex(readingTs)).get(keyword).equals(value) ) {
			    System.out.println(sgtarget.getAttributes(sgtarget.getVertex(readingTs)).get(keyword));
			    System.out.println(value);
			}
		    }
		}
		frELineRead = frE.readLine();
	    }
	    }

	}
    }

}
