/*
 * Evaluates label matching between pairs of process models. loadPair reads a task-pair file that
 * names two PNML models and lists human-chosen label correspondences. It builds a Graph for each
 * model into the shared static fields sg1 and sg2, then has initHumanSets group the
 * correspondences into connected vertex sets spanning both models. computePrecRecUnderOver
 * compares those groups with solutionMappingSets and adds the results to static totals that init
 * resets. main selects Dutch, loads one pair, prints each activity's label style and, for every
 * label pair across the two graphs, two scores from MatchingHypothesisCalculator.
 */
package test;

import com.mallardsoft.tuple.Pair;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import matching.searchers.semantic.AnnotationCache;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoVertexSets;
import nl.rennovo.tm.is.labelAnalyzer.Transformer;
import nl.rennovo.tm.is.labelAnalyzer.interfaces.SemanticLanguage;
import nl.rennovo.tm.is.labelAnalyzer.structure.Activity;
import nl.rennovo.tm.is.ptnet.PTNet;

import norsaVan.AnnotationType;
import norsaVan.MatchingHypothesisCalculator;
import norsaVan.dataModel.AnnotatedActivity;

/**
 * Preliminary evaluation attempt for the Dutch semantic matcher
 */
public class TestDutchSemanticMatcher {
	/**
	 * Directory for both the pair files and the model files they name, so model names inside a
	 * pair file are relative to it.
	 */
	private static String prefix = "./models/taskpairs/";

	/**
	 * Pair file names under prefix, processed in this order by computeForAllPairs.
	 */
	private static String[] pairs = { "_pair01", "_pair02", "_pair03", "_pair04", "_pair05", "_pair06", "_pair07",
			"_pair08", "_pair09", "_pair10", "_pair11", "_pair12", "_pair13", "_pair14", "_pair15", "_pair16",
			"_pair17", "_pair18", "_pair19", "_pair20" };

	/**
	 * Running totals summed over every computePrecRecUnderOver call until init sets them back to
	 * zero.
	 */
	private static double prec, rec, totalOvershoot, totalUndershoot, totalNrRelevantFound, totalNrFound, totalNrExist;

	/**
	 * Every human correspondence as a (vertex of sg1, vertex of sg2) pair, rebuilt by each
	 * loadPair.
	 */
	private static Set<Pair<Integer, Integer>> humanMappings;
	/**
	 * Groups of correspondences joined through shared vertices, with left vertices in s1 and right
	 * vertices in s2.
	 */
	private static Set<TwoVertexSets> humanMappingSets;
	private static Set<Pair<Integer, Integer>> solutionMappings;
	private static Set<TwoVertexSets> solutionMappingSets;
	private static Graph sg1, sg2;
	private static String model1, model2;
	/**
	 * Left positioned on the pair file after its two header lines; initHumanSets must read it
	 * inside loadPair's try block, before the stream is closed.
	 */
	private static BufferedReader br;

	public static Graph loadGraphFromPNML(final String filename) {
		return new Graph(PTNet.loadPNML(filename));
	}

	public static void computeForPair(final String modelpair) {
		loadPair(modelpair);
	}

	public static void loadPair(final String modelpair) {
		// A failure while reading or parsing is printed and swallowed, leaving the static fields
		// as far as they were filled.
		try (final FileInputStream fstream = new FileInputStream(prefix + modelpair)) {
			final DataInputStream in = new DataInputStream(fstream);
			br = new BufferedReader(new InputStreamReader(in));

			// The first two lines name the models; each later line is one mapping.
			model1 = br.readLine();
			model2 = br.readLine();
			humanMappings = new HashSet<Pair<Integer, Integer>>();
			humanMappingSets = new HashSet<TwoVertexSets>();
			solutionMappings = new HashSet<Pair<Integer, Integer>>();
			sg1 = loadGraphFromPNML(prefix + model1);
			sg2 = loadGraphFromPNML(prefix + model2);

			initHumanSets();

		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads each pair in turn, printing its index as progress; afterwards the static fields hold
	 * the last pair.
	 */
	public static void computeForAllPairs() {
		double modelsProcessed = 0.0;
		System.out.print("Process: ");
		for (int i = 0; i < pairs.length; i++) {
			System.out.print(i + " ");
			computeForPair(pairs[i]);
			modelsProcessed++;
		}
		System.out.println();
	}

	/**
	 * Rounds to three decimals, e.g. 0.12345 gives Math.round(123.45) / 1000.0 = 0.123.
	 */
	public static double r(final double v) {
		return Math.round(v * 1000.0) / 1000.0;
	}

	/**
	 * Groups mappings into connected components: v1ToSets and v2ToSets point each vertex at the
	 * group holding it, and a mapping touching two different groups merges them. Example: lines
	 * a,x then b,x then b,y give {a}/{x}, then {a,b}/{x}, then {a,b}/{x,y}.
	 */
	public static void initHumanSets() throws IOException {
		final Map<Integer, TwoVertexSets> v1ToSets = new HashMap<Integer, TwoVertexSets>();
		final Map<Integer, TwoVertexSets> v2ToSets = new HashMap<Integer, TwoVertexSets>();
		String line;
		while ((line = br.readLine()) != null) {
			// Splits at the last comma so a left label containing commas stays whole:
			// "Calibrate,Verify Configuration,Z" gives left "Calibrate,Verify Configuration" and
			// right "Z".
			final int separator = line.lastIndexOf(',');
			final String left = line.substring(0, separator).trim();
			final String right = line.substring(separator + 1).trim();
			int leftNode = sg1.getVertex(left);
			// For a few combined left labels, the vertex is looked up under the first label of the
			// combination instead.
			if (left.equals("Perform Test Scan,Verify Configuration"))
				leftNode = sg1.getVertex("Perform Test Scan");
			else if (left.equals("Signal Brush Repair / Replacement,Verify Configuration"))
				leftNode = sg1.getVertex("Signal Brush Repair / Replacement");
			else if (left.equals("Replace X-ray tube (if required),Verify Configuration"))
				leftNode = sg1.getVertex("Replace X-ray tube (if required)");
			else if (left.equals("Calibrate,Verify Configuration"))
				leftNode = sg1.getVertex("Calibrate");
			else if (left.equals("Performance Test,Verify Configuration"))
				leftNode = sg1.getVertex("Performance Test");

			// getVertex yields Integer.MAX_VALUE for an unknown label; the program then exits with
			// status 0, ending the whole run.
			if (leftNode == Integer.MAX_VALUE) {
				System.err.println("ERROR: Node with label \"" + left + "\" not found in: " + model1);
				System.exit(0);
			}
			int rightNode = sg2.getVertex(right);
			// Some right labels are looked up in sg2 under a differently written label, two of
			// them only when model2 is a particular file.
			if (right.equals("run all tests and calibrate system"))
				rightNode = sg2.getVertex("Verify Configuration, run all tests and calibrate system");
			else if (right.equals("Create TIO in GTI & save TIF"))
				rightNode = sg2.getVertex("Create TIO in GTI and save TIF");
			else if (right.equals("Ondertekenen akten"))
				rightNode = sg2.getVertex("Ondertekenen akten ");
			else if (right.equals("Aktualiseren GBA"))
				rightNode = sg2.getVertex(" Aktualiseren GBA");
			else if (right.equals("Ontvangen aangifte"))
				rightNode = sg2.getVertex("Ontvangen aangifte ");
			else if (right.equals("Controleren op beletselen") && model2.equals("Pieter_huwelijk_NVVB.pnml"))
				rightNode = sg2.getVertex("Controleren op beletselen  ");
			else if (right.equals("Maken huw akte en huw boekje"))
				rightNode = sg2.getVertex("Maken huw akte en huw boekje ");
			else if (right.equals("Opmaken akte") && model2.equals("Pieter_overlijden_NVVB.pnml"))
				rightNode = sg2.getVertex("Opmaken akte ");

			if (rightNode == Integer.MAX_VALUE) {
				System.err.println("ERROR: Node with label \"" + right + "\" not found in: " + model2);
				System.exit(0);
			}

			// A repeated line adds nothing here because humanMappings is a set.
			humanMappings.add(new Pair<Integer, Integer>(leftNode, rightNode));
			final TwoVertexSets foundLeft = v1ToSets.get(leftNode);
			final TwoVertexSets foundRight = v2ToSets.get(rightNode);
			// Neither vertex is grouped yet, so a new group starts and both index maps point at
			// it.
			if (foundLeft == null && foundRight == null) {
				final Set<Integer> leftSet = new HashSet<Integer>();
				leftSet.add(leftNode);
				final Set<Integer> rightSet = new HashSet<Integer>();
				rightSet.add(rightNode);
				final TwoVertexSets newPair = new TwoVertexSets(leftSet, rightSet);
				humanMappingSets.add(newPair);
				v1ToSets.put(leftNode, newPair);
				v2ToSets.put(rightNode, newPair);
			} else if (foundLeft == null && foundRight != null) {
				foundRight.s1.add(leftNode);
				v1ToSets.put(leftNode, foundRight);
			} else if (foundLeft != null && foundRight == null) {
				foundLeft.s2.add(rightNode);
				v2ToSets.put(rightNode, foundLeft);
			} else if (foundLeft != null && foundRight != null && foundLeft != foundRight) {
				// merge the set of the right node into the set of the left node
				humanMappingSets.remove(foundRight);
				// The right group's vertices move into the left group, and the loops below repoint
				// every moved vertex so no index entry still refers to the dropped group.
				foundLeft.s1.addAll(foundRight.s1);
				foundLeft.s1.add(leftNode);
				foundLeft.s2.addAll(foundRight.s2);
				foundLeft.s2.add(rightNode);
				v1ToSets.put(leftNode, foundLeft);
				v2ToSets.put(rightNode, foundLeft);
				for (final Integer i : foundRight.s1) {
					v1ToSets.put(i, foundLeft);
				}
				for (final Integer i : foundRight.s2) {
					v2ToSets.put(i, foundLeft);
				}

			}

		}
	}

	public static void computePrecRecUnderOver() {
		double nrRelevantFound = 0.0;
		// A human group counts as found when some solution group shares at least one vertex with
		// it on each side; overshoot and undershoot use the first such solution group, and later
		// ones only warn.
		for (final TwoVertexSets targetpair : humanMappingSets) {
			boolean foundRelevant = false;
			for (final TwoVertexSets foundpair : solutionMappingSets) {
				final Set<Integer> tgt1 = new HashSet<Integer>(targetpair.s1);
				final Set<Integer> tgt2 = new HashSet<Integer>(targetpair.s2);
				tgt1.retainAll(foundpair.s1);
				tgt2.retainAll(foundpair.s2);
				if (foundRelevant && !tgt1.isEmpty() && !tgt2.isEmpty()) {
					System.err.println("WARNING: Duplicate match found for target pair: " + tgt1 + " " + tgt2);

				}
				if (!foundRelevant && !tgt1.isEmpty() && !tgt2.isEmpty()) {
					{
						final Set<Integer> overshoot1 = new HashSet<Integer>(foundpair.s1);
						overshoot1.removeAll(targetpair.s1);
						final Set<Integer> overshoot2 = new HashSet<Integer>(foundpair.s2);
						overshoot2.removeAll(targetpair.s2);
						// Share of the solution group's vertices outside the human group, e.g.
						// human {1}/{10} against solution {1,2}/{10} adds 1/3.
						totalOvershoot += (double) (overshoot1.size() + overshoot2.size())
								/ (foundpair.s1.size() + foundpair.s2.size());
					}

					{
						final Set<Integer> undershoot1 = new HashSet<Integer>(targetpair.s1);
						undershoot1.removeAll(foundpair.s1);
						final Set<Integer> undershoot2 = new HashSet<Integer>(targetpair.s2);
						undershoot2.removeAll(foundpair.s2);
						// Share of the human group's vertices the solution group misses; in the
						// same example 0/2 adds 0.
						totalUndershoot += (double) (undershoot1.size() + undershoot2.size())
								/ (targetpair.s1.size() + targetpair.s2.size());
					}
				}
				// Updated after both checks so each solution group is judged against the state
				// before it.
				foundRelevant = foundRelevant || (!tgt1.isEmpty() && !tgt2.isEmpty());
			}
			if (foundRelevant)
				nrRelevantFound++;
		}
		// Adds this pair's counts of solution groups, human groups and found human groups.
		totalNrFound += solutionMappingSets.size();
		totalNrExist += humanMappingSets.size();
		totalNrRelevantFound += nrRelevantFound;

	}

	public static void init() {
		prec = 0.0;
		rec = 0.0;
		totalOvershoot = 0.0;
		totalUndershoot = 0.0;
		totalNrRelevantFound = 0.0;
		totalNrFound = 0.0;
		totalNrExist = 0.0;
	}

	public static void main(final String[] args) throws IOException {
		// Setting language
		SemanticLanguage.setLanguage(SemanticLanguage.LanguageCode.NL);

		init();
		// Fills sg1, sg2 and the human mappings from one pair file.
		loadPair("_pair04");
		
		// Annotations keyed by label, looked up below for each label of sg1 and sg2.
		HashMap<String, AnnotatedActivity> annotatedActivities = AnnotationCache.getInstance().getAnnotationMap(sg1, sg2);
		MatchingHypothesisCalculator calculator =MatchingHypothesisCalculator.getInstance();

		ArrayList<Graph> graphs = new ArrayList<Graph>();
		graphs.add(sg1);
		graphs.add(sg2);
		// Both graphs as activity lists, so each activity's label style can be printed with the
		// categorizer of the language set above.
		ArrayList<ArrayList<Activity>> modelCollection = Transformer.getGraphsAsModelCollection(graphs);
		
		for(ArrayList<Activity> as : modelCollection) {
			for(Activity a : as) {
				System.out.println(a.getLabel() + "    " + SemanticLanguage.getLabelCategorizer().getLabelStyle(a));
			}
		}
		
		// Every label of sg1 is paired with every label of sg2; each line prints sim_c with
		// AnnotationType.BObject, then sim_l.
		for (final String labelG1 : sg1.getLabels(sg1.getVertices())) {
			for (final String labelG2 : sg2.getLabels(sg2.getVertices())) {
				AnnotatedActivity annoActivity1 = annotatedActivities.get(labelG1);
				AnnotatedActivity annoActivity2 = annotatedActivities.get(labelG2);
				System.out.println(labelG1 + " - " + labelG2 + " -- " + calculator.sim_c(annoActivity1, annoActivity2, AnnotationType.BObject) + "," + calculator.sim_l(annoActivity1, annoActivity2));
			}
		}

	}

}
