/*
 * Loads the two models named in each task-pair file, gathers the same node, degree and label word
 * totals as Statistics, and parses the match lines into vertex pairs using the same label
 * corrections. Matches are split into 1:n, where other matches share only one of their vertices,
 * and n:m, where other matches share both. Counts are kept both for the whole run and per pair,
 * and are printed at the end. A label that cannot be found ends the whole program before anything
 * is printed.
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

public class StatisticsDistDiffComplexMatches {
	
	/**
	 * Model names are loaded from this directory exactly as written in the pair file; no "_sem"
	 * rewriting is done here.
	 */
	private static String prefix = "./models/taskpairs/";
	
	private static String[] pairs = new String[] { 
		"_pair01",
		"_pair02",
		"_pair03",
		"_pair04",
		"_pair05",
		"_pair06",
		"_pair07",
		"_pair08",
		"_pair09",
		"_pair10",
		"_pair11",
		"_pair12",
		"_pair13",
		"_pair14",
		"_pair15",
		"_pair16",
		"_pair17",
		"_pair18",
		"_pair19",
		"_pair20",
	};
	
	public Graph loadGraphFromPNML(String filename) {
		return new Graph(PTNet.loadPNML(filename));
	}
	
	public void printStatistics() {
		int totalnodes = 0;
		int maxnodes = 0;
		int minnodes = Integer.MAX_VALUE;
		int totalinoutflow = 0;
		int totallabelwords = 0;
		int totalmatches = 0;
		int total1nmatches = 0;
		int totalnmmatches = 0;
		
		Map<Integer,Integer> matchesPerPair = new HashMap<Integer,Integer>();
		Map<Integer,Integer> onenMatchesPerPair = new HashMap<Integer,Integer>();
		Map<Integer,Integer> complexMatchesPerPair = new HashMap<Integer,Integer>();
		
		for (String modelpair : pairs) {			
			// An exception in one pair prints its trace and continues with the next pair; a
			// missing label instead ends the run, as shown below.
			try (FileInputStream fstream = new FileInputStream(prefix+modelpair)) {
				DataInputStream in = new DataInputStream(fstream);
				BufferedReader br = new BufferedReader(new InputStreamReader(in));
				
				// start with modelnames
				String model1 = br.readLine();
				String model2 = br.readLine();
				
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
					totalinoutflow += sg1.getPredecessorsOfVertex(v).size() + sg1.getSuccessorsOfVertex(v).size();
					
					// Splitting on single whitespace characters means that consecutive spaces add
					// empty tokens and that an empty label counts as one word.
					totallabelwords += sg1.getLabel(v).split("\\s").length;
				}
				
				for (int v : sg2.getVertices()) {
					totalinoutflow += sg2.getPredecessorsOfVertex(v).size() + sg2.getSuccessorsOfVertex(v).size();
					
					totallabelwords += sg2.getLabel(v).split("\\s").length;
				}
				
				Set<Pair<Integer,Integer>> humanMappings = new HashSet<Pair<Integer,Integer>>();
				String matchpair;
				while ((matchpair = br.readLine())!=null) {
					
					// Splitting at the last comma lets the left label keep its own commas; a line
					// with no comma throws and abandons the pair.
					int separator = matchpair.lastIndexOf(',');
					String left = matchpair.substring(0, separator).trim();
					String right = matchpair.substring(separator+1).trim();
					
					// corrections of model #1 labels
					int leftNode = sg1.getVertex(left);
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
					
					if (leftNode == Integer.MAX_VALUE)
					{
						System.err.println("ERROR: Node with label \"" + left + "\" not found in: " + model1);
						// System.exit(0) stops the whole run with a success status, so no summary
						// is printed for any pair.
						System.exit(0);
					}
					
					// corrections of model #2 labels
					int rightNode = sg2.getVertex(right);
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
										if (right.equals("Controleren op beletselen") && model2.equals("Pieter_huwelijk_NVVB.pnml")) {
											rightNode = sg2.getVertex("Controleren op beletselen  ");
										} else
											if (right.equals("Maken huw akte en huw boekje")) {
												rightNode = sg2.getVertex("Maken huw akte en huw boekje ");
											} else
												if (right.equals("Opmaken akte") && model2.equals("Pieter_overlijden_NVVB.pnml")) {
													rightNode = sg2.getVertex("Opmaken akte ");
												}
					
					if (rightNode == Integer.MAX_VALUE)
					{
						System.err.println("ERROR: Node with label \"" + right + "\" not found in: " + model2);
						System.exit(0);
					}
					
					// create mapping
					Pair<Integer,Integer> map = new Pair<Integer,Integer>(leftNode,rightNode);
					humanMappings.add(map);
					
				}
				
				totalmatches += humanMappings.size();
				
				int complexMatches = 0;
				int onenMatches = 0;
				// Each match is compared with every other: sharing its first vertex sets one flag,
				// and sharing its second sets the other. For (1,5), (1,6), (2,6), the match (1,6)
				// shares 1 with (1,5) and 6 with (2,6), so it is n:m; the other two share only one
				// side and are 1:n.
				for(Pair<Integer,Integer> map : humanMappings) {
					boolean complexInFirstGraph = false;
					boolean complexInSecondGraph = false;
					for(Pair<Integer,Integer> map2 : humanMappings) {
						if(map.equals(map2)) continue;
						if(Pair.get1(map).equals(Pair.get1(map2))) { complexInFirstGraph = true; }
						if(Pair.get2(map).equals(Pair.get2(map2))) { complexInSecondGraph = true; }
					}
					// The else makes the n:m and 1:n counts disjoint; a match with neither flag
					// set is counted in neither.
					if(complexInFirstGraph && complexInSecondGraph) {
						totalnmmatches++;
						complexMatches++;
					} else
					if(complexInFirstGraph || complexInSecondGraph) {
						total1nmatches++; onenMatches++;
					}
				}
				
				// "_pair07" gives the substring "07" and the key 7.
				String id = modelpair.substring(modelpair.indexOf("_pair")+"_pair".length());
				int pairNumber = Integer.valueOf(id);
				matchesPerPair.put(pairNumber, humanMappings.size());
				onenMatchesPerPair.put(pairNumber, onenMatches);
				complexMatchesPerPair.put(pairNumber, complexMatches);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		System.out.println("Average number of nodes: " + (((double)totalnodes)/40));
		System.out.println("Maximum number of nodes: " + maxnodes);
        System.out.println("Minimum number of nodes: " + minnodes);
		// Halving the summed predecessor and successor counts counts each edge once; with no graph
		// loaded totalnodes is 0 and the averages print NaN.
		System.out.println("Average inoutflow of nodes: " + ((((double)totalinoutflow)/2)/totalnodes));
		System.out.println("Average number of words: " + (((double)totallabelwords)/totalnodes));
		System.out.println("Total number of matches: " + totalmatches);
		System.out.println("Total number of matches that are 1:n: " + total1nmatches);
		System.out.println("Total number of matches that are n:m: " + totalnmmatches);
		
		// Rows come out in ascending pair number; the column labelled complex holds the n:m count.
		List<Integer> ids = new ArrayList<Integer>(matchesPerPair.keySet());
		Collections.sort(ids);
		System.out.println("Per model pair: id, number of matches, number of 1:n matches, number of complex matches");
		for(int id : ids)
			System.out.println(id + ", " + matchesPerPair.get(id) + ", " + onenMatchesPerPair.get(id) + ", " + complexMatchesPerPair.get(id));
	}
	
	public static void main(String[] args) {
		StatisticsDistDiffComplexMatches s = new StatisticsDistDiffComplexMatches();
		s.printStatistics();
	}
	
}
