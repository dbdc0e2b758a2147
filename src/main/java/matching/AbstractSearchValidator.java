package matching;

import com.mallardsoft.tuple.Pair;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import matching.searchers.Searcher;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoValuedVertexSets;
import nl.rennovo.tm.is.graph.TwoVertexSets;
import nl.rennovo.tm.is.maths.MultiSet;
import nl.rennovo.tm.is.ptnet.PTNet;

public abstract class AbstractSearchValidator {

	protected double NBprec;
	protected double NBrec;
	protected double NBrecElementary;
	protected double NBrecComplex;

	/**
	 *  A set of pairs.
	 *  Each pair, in turn, consists of the pair of indices,
	 *  corresponding to the nodes in the pair of matched models.
	 */
	protected Set<Pair<Integer, Integer>> humanMappings;

	/**
	 *  Tasks from the first analyzed model,
	 *  represented as an IS-graph.
	 */
	protected Graph sg1;

	/**
	 *  Tasks from the second analyzed model,
	 *  represented as an IS-graph.
	 */
	protected Graph sg2;
	
	/**
	 *  Name of the PNML file containing
	 *  the first of the matched models.
	 */
	protected String model1;
	
	/**
	 *  Name of the PNML file containing
	 *  the second of the matched models.
	 */
	protected String model2;
	
	/**
	 * Input stream for reading
	 * gold standard mapping for the
	 * current pair of matched process models.
	 */
	protected BufferedReader br;

	/**
	 * Path prefix prepended to the names of the
	 * pair files and the PNML model files.
	 */
	protected String prefix;
	
	/**
	 * List of files to be used.
	 * Each file refers to a gold standard mapping.
	 * It identifies pair of process models
	 * for which matchers need to be evaluated.
	 */
	protected List<String> pairs;
	
	/**
	 * Start index from 'pairs'
	 */
	protected int fromModel = 0;
	
	/**
	 * Stop index from 'pairs'
	 */
	protected int toModel = 0;
	
	protected String[] captionsSingle = {"Pair ID", "Matcher Name", "NBPrec", "NBRec", "NBRecElementary", "NBRecComplex", "NBF-Measure", "NBOverall", "Group ID"};
	protected String[] captionsGroup = {"Group ID", "Matcher Name", "Group-NBPrec", "Group-NBRec", "Group-NBRecElementary", "Group-NBRecComplex", "Group-NBF-Measure", "Group-NBOverall"};
	
	  /**
	   * Rounds to three decimals, e.g. 0.12345 becomes 0.123.
	   */
	  public double r(double v) { return (Math.round(v * 1000.0)/1000.0); } 

	  public abstract void initExperiment();
	  
	  /**
	   * Loads a PNML file and converts it into a graph.
	   * @param filename path of the PNML file.
	   * @return the graph of the loaded net.
	   */
	  public Graph loadGraphFromPNML(String filename) {
		  return new Graph(PTNet.loadPNML(filename));
	  }
	  
	  /**
	   * The pair file holds the first model name, the second model name, then gold lines, all
	   * relative to prefix. Any exception is printed and leaves the NB fields as they were.
	   */
	  public void computeForPair(String modelpair, Searcher searcher) {
			try (FileInputStream fstream = new FileInputStream(prefix+modelpair)) {
				System.out.println(modelpair);
				DataInputStream in = new DataInputStream(fstream);
				br = new BufferedReader(new InputStreamReader(in));
				model1 = br.readLine();
				model2 = br.readLine();
				
				humanMappings = new HashSet<Pair<Integer, Integer>>();
				sg1 = loadGraphFromPNML(prefix+model1);
				sg2 = loadGraphFromPNML(prefix+model2);
				initHumanSets();
				
				Set<Pair<Integer, Integer>> humanMappingsComplex = AbstractSearchValidator.extractComplexMatches(humanMappings);
				Set<Pair<Integer, Integer>> humanMappingsElementary = new HashSet<Pair<Integer, Integer>>(humanMappings);
				humanMappingsElementary.removeAll(humanMappingsComplex);
				
				MultiSet<TwoValuedVertexSets> multiSetResult = searcher.search(sg1, sg2);
				
				Map<Pair<Integer,Integer>, List<Double>> matchScores = new HashMap<Pair<Integer,Integer>, List<Double>>();
				// Every vertex pair covered by a result set takes that set's value; a pair in
				// several sets collects several values.
				for(TwoValuedVertexSets s : multiSetResult) {
					for(Integer n1 : s.s1) {
						for(Integer n2 : s.s2) {
							Pair<Integer, Integer> p = new Pair<Integer, Integer>(n1, n2);
							if(!matchScores.containsKey(p)) {
								matchScores.put(p, new ArrayList<Double>());
							}
							matchScores.get(p).add(s.v);
						}
					}
				}
				
				Map<Pair<Integer, Integer>, Double> matchScore = new HashMap<Pair<Integer, Integer>, Double>();
				for(Pair<Integer, Integer> p : matchScores.keySet()) {
					matchScore.put(p, aggregateScores(matchScores.get(p)));
				}
				
				
				Set<Pair<Integer, Integer>> solutionMappingsComplex = extractComplexMatches(matchScore.keySet());
				Set<Pair<Integer, Integer>> solutionMappingsElementary = new HashSet<Pair<Integer, Integer>>(matchScore.keySet());
				solutionMappingsElementary.removeAll(solutionMappingsComplex);

				/**
				 *  Compute precision and recall
				 */
				double prod = 0;
				double prodElem = 0;
				double prodComp = 0;
				double exactLen = humanMappings.size();
				double exactLenElem = humanMappingsElementary.size();
				double exactLenComp = humanMappingsComplex.size();
				double mLen = 0;
				
				// Scores act as weights. Precision is the score sum on gold pairs divided by the
				// total score sum; recall divides the same sum by the gold count. With scores 0.8
				// (gold) and 0.2 (not gold) and 2 gold pairs, precision is 0.8 and recall is 0.4.
				for (Pair<Integer, Integer> p: matchScore.keySet()) {
					double tpVal = humanMappings.contains(p) ? 1 : 0;
					// take continuous measure
					double val = matchScore.get(p);
					prod += tpVal * val;
					// Solution pairs are split by their own complexity, but divided by the gold
					// elementary and complex counts.
					if (solutionMappingsElementary.contains(p)) prodElem += tpVal * val;
					if (solutionMappingsComplex.contains(p)) prodComp += tpVal * val;
					mLen += val;
				}

				// An empty denominator yields 0 rather than NaN.
				NBprec = (mLen == 0 ? 0 : prod / mLen);
				NBrec = (exactLen == 0 ? 0 : prod / exactLen);
				NBrecElementary = (exactLenElem == 0 ? 0 : prodElem / exactLenElem);
				NBrecComplex = (exactLenComp == 0 ? 0 : prodComp / exactLenComp);
			}
			catch (Exception e){//Catch exception if any
				e.printStackTrace();
			}
	  }

	
	
	/**
	 * Combines scores as a probabilistic OR: each further score closes that fraction of the
	 * remaining gap to 1. For 0.5 and 0.5, the result is 0.5+0.5*0.5 = 0.75. The list is sorted in
	 * place.
	 */
	protected double aggregateScores(List<Double> scores) {
		if(scores.size() == 0) return 0;
		if(scores.size() == 1) return scores.get(0);

		Collections.sort(scores); // ascending

		double result = scores.get(0);
		if(result == 1) return result;
		
		for(int i = 1; i < scores.size(); i++) {
			double diff =  1-result; // [0,1]
			double boost = diff * scores.get(i); // [0,1]
			result = result + boost; // [0,1]
		}
		
		return result;
	}

	
	
	/**
	 * If a model element participates in two or more correspondences, all its correspondences are complex
	 */
	public static Set<Pair<Integer, Integer>> extractComplexMatches (Set<Pair<Integer, Integer>> matches){
		Set<Pair<Integer, Integer>> complexMatches = new HashSet<Pair<Integer, Integer>>();
		
		for (Pair<Integer, Integer> match1: matches) {
			
			boolean complexInFirstGraph = false;
			boolean complexInSecondGraph = false;
			
			for (Pair<Integer, Integer> match2: matches) {
				
				if (match1.equals(match2)) continue;
				
				if (Objects.equals(Pair.get1(match1), Pair.get1(match2))) complexInFirstGraph = true;
				if (Objects.equals(Pair.get2(match1), Pair.get2(match2))) complexInSecondGraph = true;
			}
			
			if (complexInFirstGraph || complexInSecondGraph) {
				complexMatches.add(match1);
			}
		}
		
		return complexMatches;
	}
	  

	/**
	 * Reads the remaining gold standard lines ("left,right" labels)
	 * into humanMappings as pairs of node indices.
	 */
	public void initHumanSets() throws IOException {
		
		Map<Integer, TwoVertexSets> v1ToSets = new HashMap<Integer, TwoVertexSets>();
		Map<Integer, TwoVertexSets> v2ToSets = new HashMap<Integer, TwoVertexSets>();
		
		String line;
		
		while ((line = br.readLine()) != null) {

			// A label may contain commas: "a, b,c" gives left "a, b" and right "c". A line without
			// a comma throws, and computeForPair catches it.
			int separator = line.lastIndexOf(','); // This needs to be the last .indexOf, because labels can contain ','
			String left = line.substring(0, separator).trim(); 
			String right = line.substring(separator+1).trim();
						
			
			int leftNode = sg1.getVertex(left);
			// MAX_VALUE is treated as label not found; the JVM exits with status 0.
			if (leftNode == Integer.MAX_VALUE ) {
				System.err.println("ERROR: Left node with label \""+left+"\" not found in: "+model1);
				System.exit(0);
			}
			
			int rightNode = sg2.getVertex(right);
			if (rightNode == Integer.MAX_VALUE ) {
				System.err.println("ERROR: Right node with label \""+right+"\" not found in: "+model2);
				System.exit(0);
			}
			
			humanMappings.add(new Pair<Integer, Integer>(leftNode, rightNode));
		
			
			
			/**
			 * This new part is to generate complex correspondences
			 */
			TwoVertexSets foundLeft = v1ToSets.get(leftNode);
			TwoVertexSets foundRight = v2ToSets.get(rightNode);
			if (foundLeft == null && foundRight == null) {
				Set<Integer> leftSet = new HashSet<Integer>();
				leftSet.add(leftNode);

				Set<Integer> rightSet = new HashSet<Integer>();
				rightSet.add(rightNode);
				
				TwoVertexSets newPair = new TwoVertexSets(leftSet, rightSet);
				v1ToSets.put(leftNode, newPair);
				v2ToSets.put(rightNode, newPair);
			} else if (foundLeft == null && foundRight != null) {
				// this is an expansion of an already found set on the RIGHT
				foundRight.s1.add(leftNode);
				v1ToSets.put(leftNode, foundRight);
			} else if (foundLeft != null && foundRight == null) {
				// this is an expansion of an already found set on the LEFT
				foundLeft.s2.add(rightNode);
				v2ToSets.put(rightNode, foundLeft);
			} else if (foundLeft != null && foundRight != null) {
				// merge the two matches into one on the LEFT
				foundLeft.s1.addAll(foundRight.s1);
				foundLeft.s1.add(leftNode);
				foundLeft.s2.addAll(foundRight.s2);
				foundLeft.s2.add(rightNode);
				v1ToSets.put(leftNode, foundLeft);
				v2ToSets.put(rightNode, foundLeft);
				for(Integer i : foundRight.s1) {
					v1ToSets.put(i, foundLeft);
				}
				for(Integer i : foundRight.s2) {
					v2ToSets.put(i, foundLeft);
				}
			}
		}
	}
	
	/**
	 * start and stop are 1-based and inclusive, hence pairs.get(i-1).
	 */
	public void doComputationForGroup (int start, int stop, List<Searcher> searchers) {

		// Array elements hash by identity, so every row is kept but written in no fixed order.
		Set<String[]> rowsSingle = new HashSet<String[]>();
		Set<String[]> rowsGroup = new HashSet<String[]>();
		String[] rowSingle;
		String[] rowGroup;
		System.out.println("Process models "+start+"-"+stop);
		try {
			for (Searcher searcher: searchers){
				double avgprec = 0;
				double avgprecElementary = 0;
				double avgprecComplex = 0;
				double avgrec = 0;
				double avgrecElementary = 0;
				double avgrecComplex = 0;	
				double modelsProcessed = 0;
				System.out.print("Process matcher "+ searcher.getClass().getSimpleName() + ":  ");
				System.out.print("Model pair ");
				
				for (int i=start; i<=stop; i++) {
					System.out.print(i+" ");
					// A failed pair thus contributes zeros, not the previous pair's values.
					init();	// to reset all counters
					computeForPair(pairs.get(i-1),searcher);
					avgprec += NBprec; 
					avgrec += NBrec;
					avgrecElementary += NBrecElementary;
					avgrecComplex += NBrecComplex;
					modelsProcessed++;
					rowSingle = new String[9];
					rowSingle[0] = String.valueOf(i);
					rowSingle[1] = searcher.getClass().getSimpleName();
					rowSingle[2] = String.valueOf(NBprec);
					rowSingle[3] = String.valueOf(NBrec);
					rowSingle[4] = String.valueOf(NBrecElementary);
					rowSingle[5] = String.valueOf(NBrecComplex);
					rowSingle[6] = String.valueOf(r(2*NBprec*NBrec/(NBprec+NBrec)));	// r - rounding
					// recall*(2-1/precision); precision 0.5 gives 0, and anything lower goes
					// negative.
					rowSingle[7] = String.valueOf(r(NBrec*(2-(1/NBprec))));
					rowSingle[8] = String.valueOf(start)+"||"+String.valueOf(stop);
					rowsSingle.add(rowSingle);
				}
				System.out.print("\n");
				
				// Averages over all attempted pairs, failed ones included.
				avgprec /= modelsProcessed;
				avgprecElementary /= modelsProcessed;
				avgprecComplex /= modelsProcessed;
				avgrec /= modelsProcessed;
				avgrecElementary /= modelsProcessed;
				avgrecComplex /= modelsProcessed;
				rowGroup = new String[8];
				rowGroup[0] = String.valueOf(start)+"||"+String.valueOf(stop);
				rowGroup[1] = searcher.toString();
				rowGroup[2] = String.valueOf(avgprec);
				rowGroup[3] = String.valueOf(avgrec);
				rowGroup[4] = String.valueOf(avgrecElementary);
				rowGroup[5] = String.valueOf(avgrecComplex);
				rowGroup[6] = String.valueOf(r(2*avgprec*avgrec/(avgprec+avgrec)));
				rowGroup[7] = String.valueOf(r(avgrec*(2-(1/avgprec))));
				rowsGroup.add(rowGroup);
			} 
			writeResultsToFile("single_results_"+start+"_"+stop+".csv",captionsSingle,rowsSingle);
			writeResultsToFile("group_results_"+start+"_"+stop+".csv",captionsGroup,rowsGroup);
		}
		catch (Exception e){//Catch exception if any
			e.printStackTrace();
		}
	}	
	
	public void init() {
		NBrec = 0;
		NBprec = 0;		
		NBrecElementary = 0;	
		NBrecComplex = 0;		
	}

	/**
	 * Overwrites the file with a semicolon-separated header line, then one line per row.
	 */
	public void writeResultsToFile(String fileName, String[] captions, Set<String[]> rows) {
		try {
			FileOutputStream stream = new FileOutputStream(new File(fileName));
			PrintWriter out = new PrintWriter(stream);
			
			print(out, captions);
			for (String[] row: rows) {
				print(out,row);
			}
			
			out.flush();
			stream.close();
			System.out.println("Saved results to "+fileName);
		}
		catch (Exception e) {
			System.out.println("Failed to write the results to "+fileName);
			e.printStackTrace();
		}
	}

	public void print(PrintWriter out, String[] row) {
		int count = 0;
		for (String cell: row) {
			count++;
			if (count < row.length) {
				out.print(cell);
				out.print(";");
			} else {
				out.println(cell);
			}
		}	
	}

}
