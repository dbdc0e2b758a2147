/*
 * Reads each listed task-pair file under a fixed directory, loads the two process models it names
 * as graphs, and adds up node counts, vertex degree and label word counts over all models. The
 * remaining lines of each pair file are parsed into matches between vertices of the first and
 * second graph, with hard-coded label corrections. A match that shares a vertex with another match
 * counts as complex, and the vertices such matches touch are tallied. All counters are local to
 * printStatistics, which prints the totals and a per-pair table at the end.
 */
package temp;

import com.mallardsoft.tuple.Pair;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.ptnet.PTNet;

public class Statistics {
    
    /**
     * Prepended both to the pair file names and to the model names read from them, so model files
     * must sit beside the pair files.
     */
    private static String prefix = "./models/taskpairs/";
    
    /**
     * The digits after "_pair" in each name become the numeric id in the per-pair report.
     */
    private static String[] pairs = new String[] { 
    	"_pair04",
    	"_pair06",
    	"_pair08",
    	"_pair10",
    	"_pair11",
    	"_pair12",
    	"_pair16",
    	"_pair17",
    	"_pair18",
    	"_pair19",
    };

    /**
     * When true, model names read from a pair file are rewritten to their "_sem" variants before
     * loading.
     */
    boolean sem = true;
    
    public Graph loadGraphFromPNML(String filename) {
        return new Graph(PTNet.loadPNML(filename));
    }
    
    public void printStatistics() {
        int totalnodes = 0;
        int maxnodes = 0;
        // Starts at Integer.MAX_VALUE so the first graph size always replaces it; if no graph
        // loads, it is printed unchanged.
        int minnodes = Integer.MAX_VALUE;
        int totalinoutflow = 0;
        int totallabelwords = 0;
        int totalmatches = 0;
        int totalComplexMatches = 0;
        int nrNodesInComplexMatches = 0;
        
        Map<Integer,Integer> matchesPerPair = new HashMap<Integer,Integer>();
        Map<Integer,Integer> complexMatchesPerPair = new HashMap<Integer,Integer>();

    	
        for (String modelpair : pairs) {
        	
            // Each pair has its own try block, so a missing file or a malformed line prints a
            // stack trace and moves on to the next pair; counters already updated for that pair
            // keep their values.
            try (FileInputStream fstream = new FileInputStream(prefix+modelpair)) {
                DataInputStream in = new DataInputStream(fstream);
                BufferedReader br = new BufferedReader(new InputStreamReader(in));
                
	            // start with modelnames
	            String model1 = br.readLine();
	            if (sem) {
	            	// Order matters: "m_E.pnml" becomes "m.pnml" and then "m_sem.pnml", while
	            	// swapping the calls would give "m_E_sem.pnml". A file with fewer than two
	            	// lines gives null here, and the resulting exception skips the pair.
	            	model1 = model1.replace("_E.pnml", ".pnml");
	            	model1 = model1.replace(".pnml", "_sem.pnml");
	            }
	            String model2 = br.readLine();
	            if (sem) {
	            	model2 = model2.replace("_E.pnml", ".pnml");
	            	model2 = model2.replace(".pnml", "_sem.pnml");
	            }
		            
	            Graph sg1 = loadGraphFromPNML(prefix + model1);
	            Graph sg2 = loadGraphFromPNML(prefix + model2);
	
	            // statistics FOR NODES
	            totalnodes += sg1.getVertices().size() + sg2.getVertices().size();
	            
	            maxnodes = (sg1.getVertices().size() > maxnodes ?
	                        sg1.getVertices().size() :
	                        maxnodes);	            
	            maxnodes = (sg2.getVertices().size() > maxnodes ?
	                        sg2.getVertices().size() :
	                        maxnodes);
	            
	            minnodes = (sg1.getVertices().size() < minnodes ?
	            			sg1.getVertices().size() :
	            			minnodes);
	            minnodes = (sg2.getVertices().size() < minnodes ?
	            			sg2.getVertices().size() :
	            			minnodes);
	            
	            // statistics FOR EDGES and label words
	            for (int v : sg1.getVertices()) {
	            	// The per-vertex sum is halved in the report, so an edge seen from both of its
	            	// ends is counted once.
	            	totalinoutflow += sg1.getPredecessorsOfVertex(v).size() + sg1.getSuccessorsOfVertex(v).size();
	            	
	            	// Splits on single whitespace characters: "Check  part" gives 3 tokens because
	            	// of the empty token between the two spaces, a leading space adds an empty
	            	// first token, and an empty label still counts 1.
	            	totallabelwords += sg1.getLabel(v).split("\\s").length;
	            }
	            
	            for (int v : sg2.getVertices()) {
	            	totalinoutflow += sg2.getPredecessorsOfVertex(v).size() + sg2.getSuccessorsOfVertex(v).size();
	            	
	            	totallabelwords += sg2.getLabel(v).split("\\s").length;
	            }
	            
	            Set<Pair<Integer,Integer>> humanMappings = new HashSet<Pair<Integer,Integer>>();
	            String matchpair;
	            while ((matchpair = br.readLine())!=null) {
	            	
	            	// Splitting at the last comma lets the left label contain commas: "A,B,C"
	            	// gives left "A,B" and right "C". A line without a comma makes substring
	            	// throw, which abandons the rest of this pair.
	            	int separator = matchpair.lastIndexOf(',');
	            	String left = matchpair.substring(0, separator).trim();
	            	String right = matchpair.substring(separator+1).trim();
	            	
	            	// corrections of model #1 labels
	            	int leftNode = sg1.getVertex(left);
	            	// A composite left label naming two tasks is mapped to the vertex of its first
	            	// task, replacing the lookup of the full text.
	            	if (left.equals("Perform Test Scan,Verify Configuration")) {
            			leftNode = sg1.getVertex("Perform Test Scan");
            		} else
            		if (left.equals("Signal Brush Repair / Replacement,Verify Configuration")) {
            			leftNode = sg1.getVertex("Signal Brush Repair / Replacement");
            		} else
            		if (left.equals("Replace X-ray tube (if required),Verify Configuration")) {
            			leftNode = sg1.getVertex("Replace X-ray tube (if required)");
            		} else
            		if (left.equals("Calibrate,Verify Configuration")) {
            			leftNode = sg1.getVertex("Calibrate");
            		} else
            		if (left.equals("Performance Test,Verify Configuration")) {
            			leftNode = sg1.getVertex("Performance Test");		
	            	}
	            	
	            	// Integer.MAX_VALUE is treated as a failed lookup; here it is only reported,
	            	// and the match is still recorded with that value.
	            	if (leftNode == Integer.MAX_VALUE)
	            	{
	            		System.err.println("ERROR: Node with label \"" + left + "\" not found in: " + model1);
	            	}
	            	
	            	// corrections of model #2 labels
            		int rightNode = sg2.getVertex(right);
            		// These model labels differ in wording or carry leading or trailing spaces
            		// that trim removed from the match file, so the exact model label is looked
            		// up. A "_sem" model is named here by its plain model name.
            		if (right.equals("run all tests and calibrate system")) {
            			rightNode = sg2.getVertex("Verify Configuration, run all tests and calibrate system");
            		} else
            		if (right.equals("Create TIO in GTI & save TIF")) {
            			rightNode = sg2.getVertex("Create TIO in GTI and save TIF");
            		} else
            		if (right.equals("Ondertekenen akten")) {
            			rightNode = sg2.getVertex("Ondertekenen akten ");
            		} else
            		if (right.equals("Aktualiseren GBA")) {
            			rightNode = sg2.getVertex(" Aktualiseren GBA");
            		} else
            		if (right.equals("Ontvangen aangifte")) {
            			rightNode = sg2.getVertex("Ontvangen aangifte ");
            		} else
            		if (right.equals("Controleren op beletselen") && model2.replace("_sem.pnml", ".pnml").equals("Pieter_huwelijk_NVVB.pnml")) {
                        rightNode = sg2.getVertex("Controleren op beletselen  ");
        			} else
    			    if (right.equals("Maken huw akte en huw boekje")) {
    					rightNode = sg2.getVertex("Maken huw akte en huw boekje ");
    			    } else
			    	if (right.equals("Opmaken akte") && model2.replace("_sem.pnml", ".pnml").equals("Pieter_overlijden_NVVB.pnml")) {
    					rightNode = sg2.getVertex("Opmaken akte ");
            		}

	            	if (rightNode == Integer.MAX_VALUE)
	            	{
	            		System.err.println("ERROR: Node with label \"" + right + "\" not found in: " + model2);
	            	}
	            	
	            	// create mapping
	            	Pair<Integer,Integer> map = new Pair<Integer,Integer>(leftNode,rightNode);
	            	humanMappings.add(map);
	            	
	            }
	            
	            totalmatches += humanMappings.size();
	            
	            // A match is complex when another match shares its first-graph vertex or its
	            // second-graph vertex. For (1,5), (1,6), (2,7) the first two share vertex 1, so
	            // complexMatches is 2, nodesComplexIn1 is {1} and nodesComplexIn2 is {5,6}, which
	            // adds 3 to nrNodesInComplexMatches.
	            int complexMatches = 0;
	            Set<Integer> nodesComplexIn1 = new HashSet<Integer>();
	            Set<Integer> nodesComplexIn2 = new HashSet<Integer>();
	            for(Pair<Integer,Integer> map : humanMappings) {
            		boolean complexInFirstGraph = false;
            		boolean complexInSecondGraph = false;
	            	for(Pair<Integer,Integer> map2 : humanMappings) {
	            		// Without this skip, every match would be found to share its own vertices
	            		// and would count as complex.
	            		if(map.equals(map2)) continue;
	            		if(Pair.get1(map).equals(Pair.get1(map2))) { complexInFirstGraph = true; nodesComplexIn1.add(Pair.get1(map)); nodesComplexIn1.add(Pair.get1(map2)); nodesComplexIn2.add(Pair.get2(map)); nodesComplexIn2.add(Pair.get2(map2)); }
	            		if(Pair.get2(map).equals(Pair.get2(map2))) { complexInSecondGraph = true; nodesComplexIn1.add(Pair.get1(map)); nodesComplexIn1.add(Pair.get1(map2)); nodesComplexIn2.add(Pair.get2(map)); nodesComplexIn2.add(Pair.get2(map2)); }
	            	}
	            	if(complexInFirstGraph || complexInSecondGraph) {
	            		complexMatches++; totalComplexMatches++;
	            	}
	            } 
	            
	            // "_pair04" yields "04", which Integer.valueOf turns into the key 4.
	            String id = modelpair.substring(modelpair.indexOf("_pair")+"_pair".length());
	            int pairNumber = Integer.valueOf(id);
	            matchesPerPair.put(pairNumber, humanMappings.size());
	            complexMatchesPerPair.put(pairNumber, complexMatches);
	            
	            nrNodesInComplexMatches += nodesComplexIn1.size() + nodesComplexIn2.size();

            } catch (Exception e) {
				e.printStackTrace();
			}
        }
        
        System.out.println("Average number of nodes: " + (((double)totalnodes)/20));
        System.out.println("Maximum number of nodes: " + maxnodes);
        System.out.println("Minimum number of nodes: " + minnodes);
        // If no graph loaded, totalnodes is 0 and these averages print NaN.
        System.out.println("Average inoutflow of nodes: " + ((((double)totalinoutflow)/2)/totalnodes));
        System.out.println("Average number of words: " + (((double)totallabelwords)/totalnodes));
        System.out.println("Total number of matches: " + totalmatches);
        System.out.println("Total number of matches that are complex: " + totalComplexMatches);
        System.out.println("Total number of nodes in complex matches: " + nrNodesInComplexMatches);
        
        // Rows come out in ascending pair number; a pair that failed before the puts has no row.
        List<Integer> ids = new ArrayList<Integer>(matchesPerPair.keySet());
        Collections.sort(ids);
        System.out.println("Per model pair: id, number of matches, number of complex matches");
        for(int id : ids)
        	System.out.println(id + ", " + matchesPerPair.get(id) + ", " + complexMatchesPerPair.get(id));
    }
    
    public static void main(String[] args) {
    	Statistics s = new Statistics();
        s.printStatistics();
    }

}
