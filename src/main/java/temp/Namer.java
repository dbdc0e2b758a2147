package temp;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import nl.rennovo.tm.is.ptnet.Node;
import nl.rennovo.tm.is.ptnet.PTNet;
import nl.rennovo.tm.is.ptnet.Transition;

/**
 * These class contains two main functions, 
 * - printTNames() that prints all transition labels to help modify the models in "adapted"
 * - getDoublures() that prints a list of transitions whose "Description" attribute starts with "(", together with their surrounding transitions
 */
public class Namer {
        
  public static void printTNames() throws Exception{
    String[] modelnames = {
                           "phrs_sales_C",
                          };

    for (String mname: modelnames){
      PTNet ptnet = PTNet.loadPNML("./models/taskpairs/" + mname + ".pnml");
      for (Transition t: ptnet.transitions()){
        System.out.println(t.getName());
      }
    }
  }
  
  /**
   * Each transition with a Description starting with "(" is printed with its Id, its Description,
   * and the names two steps before and after it in the net.
   */
  public static void getDoublures() throws Exception{
    String[] modelnames = {
                           "phrs_procurement_C_E"
                          };

    for (String mname: modelnames){
      PTNet ptnet = PTNet.loadPNML("./models/taskpairs/" + mname + ".pnml");
      for (Transition t: ptnet.transitions()){
        // Transitions without attributes or without a Description are skipped.
        if (ptnet.getAttributes(t) != null && ptnet.getAttributes(t).get("Description") != null && 
            ptnet.getAttributes(t).get("Description").startsWith("(")){
          System.out.println(t.getName() + " (" + t.getId() + ")");
          System.out.println("  " + ptnet.getAttributes(t).get("Description"));
          // Goes two steps back, through the nodes before t to the nodes before those. The loop
          // below goes forward the same way.
          for (Node n: ptnet.getPre(t)){
            for (Node np: ptnet.getPre(n)){
              System.out.println("  pre: " + np.getName());
            }
          }
          for (Node n: ptnet.getPost(t)){
            for (Node np: ptnet.getPost(n)){
              System.out.println("  post: " + np.getName());
            }
          }
          System.out.println();
        }
      }
    }
  }
  
  /**
   * Only getDoublures runs. System.exit then ends the program before the model processing below.
   */
  public static void main(String[] args) throws Exception {
    getDoublures();

    System.out.println("These models have been adapted manually, they should not be automatically processed anymore.");
    System.out.println("Therefore, we exit now.");
    System.exit(0);
    
    String[] modelnames = {
                           "Sample_kapvergunning_DSP", 
                           "Sample_kapvergunning_Emmen",
                           "Sample_kapvergunning_Zwolle",
                           "Sample_leerlingenvervoer_DSP",
                           "Sample_leerlingenvervoer_Hellendoorn",
                           "Sample_leerlingenvervoer_Heusden_2",
                           "phrs_ctrefurbishment_C",
                           "phrs_ctrefurbishment_V",
                           "phrs_procurement_C",
                           "phrs_procurement_V",
                           "phrs_sales_C",
                           "phrs_sales_V"
                          };

    // For each model, copies the key-value pairs from the _E file onto the transitions named in
    // the _T file. The result is saved as a new <model>_E.pnml.
    for (String mname: modelnames){
      PTNet ptnet = PTNet.loadPNML("./models/taskpairs/" + mname + ".pnml");
      BufferedReader frT = new BufferedReader(new FileReader("./models/taskpairs/Original processes/" + mname + "_T.txt"));
      BufferedReader frE = new BufferedReader(new FileReader("./models/taskpairs/Original processes/" + mname + "_E.txt"));
      String msavename = "./models/taskpairs/" + mname + "_E.pnml";

      Set<String> tsWithInfo = new HashSet<String>();
      for (String frTLineRead = frT.readLine(); frTLineRead != null; frTLineRead = frT.readLine()){
        tsWithInfo.add(frTLineRead.trim());
      }

      //maps the description of the element, Map<t, Map<key, value>>
      Map<String, Map<String, String>> addInfo = new HashMap<String, Map<String, String>>();
      // Same block format as the _E file in AddInfoToTable: a name line, key<TAB>value lines, and
      // a blank line to close the block.
      String frELineRead = frE.readLine();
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
              keyword = frELineRead.substring(0, frELineRead.indexOf('\t')).trim();
            }catch(Exception e){  //catch a tab problem
              System.out.println("ERROR: missing tab character - ");
              System.out.println("  in model: " + mname);
              System.out.println("  in line: " + frELineRead);
              throw e;
            }
            // Values stay as read: exportToPNML escapes them as it writes the PNML.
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

      Set<Transition> ts = ptnet.transitions();
      for (Transition t: ts){
        String tname = t.getName().trim();
        if (tsWithInfo.contains(tname)){
          Map<String, String> kv = addInfo.get(tname);
          // A listed transition that has no block is reported and left unchanged, and the run goes
          // on.
          if (kv == null){
            System.out.println("WARNING: The following transition unexpectedly does not have any attributes:");
            System.out.println("  " + mname + " - " + tname);
            continue;
          }
          for (Map.Entry<String, String> kve: kv.entrySet()){
            ptnet.setAttribute(t, kve.getKey(), kve.getValue());
          }
        }
      }
      // The enriched net goes to a separate _E file.
      ptnet.exportToPNML(msavename, PTNet.PNML_PROM);
    }

    System.out.println("DONE");
  }

}
