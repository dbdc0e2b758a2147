/*
 * Prints, for one process model, every transition name in sorted order, each followed by key and
 * value lines taken from two text files. The _T file lists the transition names that carry extra
 * information. The _E file holds blocks made of a name line followed by key-tab-value lines, each
 * block ended by a blank line. Both files are parsed into a set and a map before the net's
 * transitions are listed.
 */
package temp;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nl.rennovo.tm.is.ptnet.PTNet;
import nl.rennovo.tm.is.ptnet.Transition;

public class AddInfoToTable {
	public static void main(String[] args) throws Exception {
	    String[] modelnames = {
	                           "phrs_sales_V"
	                          };

	    for (String mname: modelnames){
	      PTNet ptnet = PTNet.loadPNML("./models/taskpairs/" + mname + ".pnml");
	      try (BufferedReader frT = new BufferedReader(new FileReader("./models/taskpairs/Original processes/" + mname + "_T.txt"));
	           BufferedReader frE = new BufferedReader(new FileReader("./models/taskpairs/Original processes/" + mname + "_E.txt"))) {

	      // Names are trimmed so they match the trimmed transition names taken from the net.
	      Set<String> tsWithInfo = new HashSet<String>();
	      for (String frTLineRead = frT.readLine(); frTLineRead != null; frTLineRead = frT.readLine()){
	        tsWithInfo.add(frTLineRead.trim());
	      }

	      //maps the description of the element, Map<t, Map<key, value>>
	      Map<String, Map<String, String>> addInfo = new HashMap<String, Map<String, String>>();
	      String frELineRead = frE.readLine();
	      // Null between blocks; otherwise it holds the name of the block being read. Leading and
	      // repeated blank lines are skipped while it is null.
	      String readingTs = null;
	      while (frELineRead != null){
	        frELineRead = frELineRead.trim();
	        if (readingTs == null){  //start reading
	          if (frELineRead.length() != 0){  //the first line is the value that we are reading
	            readingTs = frELineRead;
	          }
	        }else{  //we are reading the key-value pairs
	          if (frELineRead.length() == 0){  // we stop reading this additional info
	            readingTs = null;
	          }else{  //we do read something
	            String keyword = "";
	            try{
	              // On a line without a tab, indexOf returns -1 and substring throws; the error is
	              // reported and rethrown, which ends the run.
	              keyword = frELineRead.substring(0, frELineRead.indexOf('\t')).trim();
	            }catch(Exception e){  //catch a tab problem
                System.out.println("ERROR: missing tab character - ");
                System.out.println("  in model: " + mname);
                System.out.println("  in line: " + frELineRead);
                throw e;
	            }
              // The value starts at the tab, which trim removes: 'Owner<tab>Sales' gives key Owner
              // and value Sales. A key repeated under the same name keeps its last value.
              String value = frELineRead.substring(frELineRead.indexOf('\t')).trim();
              Map<String, String> kv = addInfo.get(readingTs);
              if (kv == null){
                kv = new HashMap<String, String>();
                addInfo.put(readingTs, kv);
              }
              kv.put(keyword, value);
	          }
	        }
	        frELineRead = frE.readLine();
	      }

	      System.out.println(mname);
        Set<Transition> ts = ptnet.transitions();
	      List<String> tsnames = new LinkedList<String>();
	      for (Transition t: ts){
	        String tname = t.getName().trim();
	        tsnames.add(tname);
	      }
	      
	      // Sorting makes the listing alphabetical, independent of the set's iteration order.
	      Collections.sort(tsnames);
	      
	      for (String tname: tsnames){
	        System.out.println(tname);
          // Names absent from the _T file get no key and value lines, even when the _E file has a
          // block for them.
          if (tsWithInfo.contains(tname)){
            Map<String, String> kv = addInfo.get(tname);
            if (kv != null){
              for (Map.Entry<String, String> kve: kv.entrySet()){
                System.out.println("\t" + kve.getKey() + "\t" + kve.getValue());
              }
            }
          }
	      }
	      }
	    }
	   
	}

}
