package matching;

import com.mallardsoft.tuple.Pair;
import com.mallardsoft.tuple.Tuple;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import matching.matchers.ExperimentMatcherAllD;
import matching.matchers.Matcher;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoVertexSets;
import nl.rennovo.tm.is.ptnet.PTNet;

/**
 * Computes precision and recall based on the labeling of the
 * nodes in the models.
 * <p>
 * It gets the task pairs in the directory prefix,
 * takes all the pairs and checks for all pairs what
 * the precision and recall of the matcher would be.
 * <p>
 * The mappings are only evaluated on precision and recall for now.
 */
public class BNBValidator {

  /** prefix of filenames */
  private static String prefix = "./models_BNB/taskpairs/";

  /** label pairs of the models for which the precision and recall must be calculated */
  private static String[] pairs = { "ATM-T-IT", "ATM-B-T", "Contracting" };

  /** precision, recall and cover for current pair */
  private static double prec, rec, cover;

  /** additional data to calculate precision and accuracy of the cardinality */
  private static double totalOvershoot, totalUndershoot,
                        totalNrRelevantFound, totalNrFound, totalNrExist;

  /** number of relevant found, found and existing partitions for current pair */
  private static double singleNrRelevantFound, singleNrFound, singleNrExist;

  /** Set of pairs in the ground truth */
  private static Set<Pair<Integer,Integer>> humanMappings;

  /** Set of partitions in the ground truth */
  private static Set<TwoVertexSets> humanMappingSets;

  /** Set of mappings in the solution */
  private static Set<Pair<Integer,Integer>> solutionMappings;

  /** Set of partitions in the solution */
  private static Set<TwoVertexSets> solutionMappingSets;

  /** Model 1 */
  private static Graph sg1;

  /** Model 2 */
  private static Graph sg2;

  /** Model 1's file name */
  private static String model1;

  /** Model 2's file name */
  private static String model2;

  /** file reader for the current model pair file */
  private static BufferedReader br;

  /** first model from list to process */
  private static int fromModel = 0;

  /** last model from list to process */
  private static int toModel = pairs.length;

  /**
   * Creates a Graph-object from a file
   * @param filename
   * @return
   */
  public static Graph loadGraphFromPNML(String filename) {
    return new Graph(PTNet.loadPNML(filename));
  }

  /**
   * Computes precision and recall for a model pair
   *
   * @param modelpair
   */
  public static void computeForPair(String modelpair) {
    // the model pair file lists both model file names,
    // followed by the mapping lines of the ground truth.
    try (FileInputStream fstream = new FileInputStream(prefix + modelpair)) {
      System.out.println(modelpair);
      DataInputStream in = new DataInputStream(fstream);
      // initHumanSets reads the mapping lines from this same reader after the two header lines
      // below.
      br = new BufferedReader(new InputStreamReader(in));
      try {
        model1 = br.readLine();
        model2 = br.readLine();

        humanMappings = new HashSet<Pair<Integer, Integer>>();
        humanMappingSets = new HashSet<TwoVertexSets>();
        solutionMappings = new HashSet<Pair<Integer, Integer>>();

        sg1 = loadGraphFromPNML(prefix + model1);
        sg2 = loadGraphFromPNML(prefix + model2);

        initHumanSets();

        solutionMappingSets = Matcher.match(sg1, sg2);
        for (TwoVertexSets tvs : solutionMappingSets) {
          for (int v1 : tvs.s1) {
            for (int v2 : tvs.s2) {

              solutionMappings.add(new Pair<Integer, Integer>(v1, v2));
            }
          }
        }

        //
        // COMPUTE PRECISION AND RECALL BASED ON INDIVIDUAL TASK PAIRS
        //
        Set<Pair<Integer, Integer>> humanMappings2 = new HashSet<Pair<Integer, Integer>>(
          humanMappings);

        // compute precision and recall
        double relevant = humanMappings.size();
        // relevant is taken before retainAll shrinks humanMappings. humanMappings2 keeps the full
        // ground truth for the cover check.
        double found = solutionMappings.size();
        // take nr. of correct mapped nodes:
        humanMappings.retainAll(solutionMappings);
        double foundRelevant = humanMappings.size();
        double foundCovered = 0;
        // A found pair counts as covered if it is in the ground truth. It also counts if it shares
        // its left or its right vertex with a correctly found pair.
        for (Pair<Integer, Integer> p : solutionMappings) {// check for cover
          boolean foundCover = humanMappings2.contains(p);
          if (!foundCover) {
            // humanMappings holds only the correctly found pairs at this point. Example: if (1,3)
            // is correct, a found (1,4) is covered.
            for (Pair<Integer, Integer> correctFound : humanMappings) {
              if (Tuple.get1(p).equals(Tuple.get1(correctFound))
                || Tuple.get2(p).equals(Tuple.get2(correctFound))) {
                foundCover = true;
                break;
              }
            }
          }
          if (foundCover) {
            foundCovered++;
          }
        }

        // An empty denominator yields 0 rather than NaN.
        prec = (found == 0 ? 0 : foundRelevant / found);
        rec = (relevant == 0 ? 0 : foundRelevant / relevant);
        // cover is a share of all found pairs, like prec, so cover is never below prec.
        cover = (found == 0 ? 0 : foundCovered / found);

        //
        // COMPUTE PRECISION AND RECALL BASED ON PARTITIONS
        computePrecRecUnderOver();

      } catch (Exception e) {
        e.printStackTrace();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * Prints precision, recall, cover and F-measure for all evaluated pairs
   */
  public static void computeForAllPairs() {
    // COMPUTE PRECISION AND RECALL AS SOON AS ALL MATCHINGS ARE KNOWN
    double avgprec = 0;
    double avgrec = 0;
    double modelsProcessed = 0;
    System.out.println("Process: ");
    // toModel is exclusive here and starts as pairs.length. That works only because pairs is
    // declared, and so initialized, before toModel.
    for (int i = fromModel; i < toModel; i++) {

      // Reset per pair, as init in AbstractValidator does: a pair that throws scores 0.
      prec = rec = cover = 0;
      computeForPair(pairs[i]);
      System.out.println((i + 1) + " (" + r(prec) + " / " + r(rec) + " / "
        + r(cover) + " / " + r(2 * prec * rec / (prec + rec)) + ") ");
      avgprec += prec;
      avgrec += rec;
      modelsProcessed++;
    }
    System.out.println();
    // Plain mean per pair. The partition totals are collected but not printed here.
    avgprec /= modelsProcessed;
    avgrec /= modelsProcessed;

    System.out.println("Traditional average precision:\t" + r(avgprec));
    System.out.println("Traditional average recall:\t" + r(avgrec));
    System.out.println("Traditional average F-measure:\t"
      + r(2 * avgprec * avgrec / (avgprec + avgrec)));
  }

  public static double r(double v) {
    return Math.round(v * 1000d) / 1000d;
  }

  /**
   * Reads the model to read the groundtruth from the dataset
   * the sets humanMappings and humanMappingSets are inited.
   *
   * @throws IOException
   */
  public static void initHumanSets() throws IOException {
    String line;
    Map<Integer, TwoVertexSets> v1ToSets = new HashMap<Integer, TwoVertexSets>();
    Map<Integer, TwoVertexSets> v2ToSets = new HashMap<Integer, TwoVertexSets>();
    while ((line = br.readLine()) != null) {

      // Splitting at the last comma lets the left label contain commas, as in the labels checked
      // below.
      int separator = line.lastIndexOf(',');
      String left = line.substring(0, separator).trim();
      String right = line.substring(separator + 1).trim();

      // search for these nodes in the models, they are probably going to be functions.
      int leftNode = sg1.getVertex(left);
      //TODO: triple, current fix to evaluate pairs
      if (left.equals("Perform Test Scan,Verify Configuration")) {
        // In these ground-truth lines the left label names two nodes. Only the first one is looked
        // up in sg1.
        leftNode = sg1.getVertex("Perform Test Scan");
      } else if (left
        .equals("Signal Brush Repair / Replacement,Verify Configuration")) {
        leftNode = sg1.getVertex("Signal Brush Repair / Replacement");
      } else if (left
        .equals("Replace X-ray tube (if required),Verify Configuration")) {
        leftNode = sg1.getVertex("Replace X-ray tube (if required)");
      } else if (left.equals("Calibrate,Verify Configuration")) {
        leftNode = sg1.getVertex("Calibrate");
      } else if (left.equals("Performance Test,Verify Configuration")) {
        leftNode = sg1.getVertex("Performance Test");
      }

      // Integer.MAX_VALUE is treated as "no vertex with this label". The run then ends with exit
      // status 0.
      if (leftNode == Integer.MAX_VALUE) {
        // not found
        System.err.println("ERROR: Node with label \"" + left
          + "\" not found in: " + model1);
        System.exit(0);
      }

      int rightNode = sg2.getVertex(right);
      //TODO: triples
      if (right.equals("run all tests and calibrate system")) {
        // These ground-truth labels differ from the model labels in wording, an "&" or extra
        // spaces. They are looked up by the label as written in the model.
        rightNode = sg2
          .getVertex("Verify Configuration, run all tests and calibrate system");
      } else if (right.equals("Create TIO in GTI & save TIF")) {
        rightNode = sg2.getVertex("Create TIO in GTI and save TIF");
      } else if (right.equals("Ondertekenen akten")) {
        rightNode = sg2.getVertex("Ondertekenen akten ");
      } else if (right.equals("Aktualiseren GBA")) {
        rightNode = sg2.getVertex(" Aktualiseren GBA");
      } else if (right.equals("Ontvangen aangifte")) {
        rightNode = sg2.getVertex("Ontvangen aangifte ");
      } else if (right.equals("Controleren op beletselen")
        && model2.equals("Modeller_huwelijk_NVVB.pnml")) {
        // Applies only to this model file, since the same label may match exactly in other models.
        rightNode = sg2.getVertex("Controleren op beletselen  ");
      } else if (right.equals("Maken huw akte en huw boekje")) {
        rightNode = sg2.getVertex("Maken huw akte en huw boekje ");
      } else if (right.equals("Opmaken akte")
        && model2.equals("Modeller_overlijden_NVVB.pnml")) {
        rightNode = sg2.getVertex("Opmaken akte ");
      }

      if (rightNode == Integer.MAX_VALUE) {

        // not found
        System.err.println("ERROR: Node with label \"" + right
          + "\" not found in: " + model2);
        System.exit(0);
      }

      humanMappings.add(new Pair<Integer, Integer>(leftNode, rightNode));
      TwoVertexSets tvs;

      TwoVertexSets foundLeft = v1ToSets.get(leftNode);
      TwoVertexSets foundRight = v2ToSets.get(rightNode);
      if (foundLeft == null && foundRight == null) {
        // not found, both left and right, create new object.
        Set<Integer> s1 = new HashSet<Integer>();
        s1.add(leftNode);
        Set<Integer> s2 = new HashSet<Integer>();
        s2.add(rightNode);
        tvs = new TwoVertexSets(s1, s2);
        humanMappingSets.add(tvs);
        v1ToSets.put(leftNode, tvs);
        v2ToSets.put(rightNode, tvs);
      } else if (foundLeft == null && foundRight != null) {
        // add leftNode to foundRight.s1
        foundRight.s1.add(leftNode);
        v1ToSets.put(leftNode, foundRight);
      } else if (foundLeft != null && foundRight == null) {
        // add rightNode to foundLeft.s2
        foundLeft.s2.add(rightNode);
        v2ToSets.put(rightNode, foundLeft);
      } else if (foundLeft != null && foundRight != null) {
        // they are both found, merge things; a line within one group leaves it as it is.
        if (foundLeft != foundRight) humanMappingSets.remove(foundRight);
        // foundLeft absorbs foundRight, and every vertex of foundRight is then moved to foundLeft
        // in both maps.
        foundLeft.s1.addAll(foundRight.s1);
        foundLeft.s1.add(leftNode);
        foundLeft.s2.addAll(foundRight.s2);
        foundLeft.s2.add(rightNode);

        v1ToSets.put(leftNode, foundLeft);
        v2ToSets.put(rightNode, foundLeft);
        for (int i : foundRight.s1) {
          v1ToSets.put(i, foundLeft);
        }

        for (int i : foundRight.s2) {
          v2ToSets.put(i, foundLeft);
        }
      }
    }
  }

  /**
   * Compares the partitions in humanMappingSets and solutionMappingSets,
   * counting the relevant found partitions and accumulating over- and undershoot.
   */
  public static void computePrecRecUnderOver() {
    // Counts ground-truth groups that overlap some solution group on both sides.
    double nrRelevantFound = 0;

    for (TwoVertexSets targetpair : humanMappingSets) {
      boolean foundRelevant = false;
      // The first solution group overlapping on both sides is the one scored. Later overlaps only
      // print a warning.
      Iterator iterator = solutionMappingSets.iterator();
      while (iterator.hasNext()) {
        TwoVertexSets foundpair = (TwoVertexSets) iterator.next();
        Set<Integer> tgt1 = new HashSet<Integer>(targetpair.s1);
        Set<Integer> tgt2 = new HashSet<Integer>(targetpair.s2);
        tgt1.retainAll(foundpair.s1);
        tgt2.retainAll(foundpair.s2);
        if (foundRelevant && !tgt1.isEmpty() && !tgt2.isEmpty()) {
          System.err.println("WARNING: "
            + "Duplicate match found for target pair: " + tgt1 + " " + tgt2);
        }
        if (!foundRelevant && !tgt1.isEmpty() && !tgt2.isEmpty()) {
          Set<Integer> overshoot1 = new HashSet<Integer>(foundpair.s1);
          overshoot1.removeAll(targetpair.s1);
          Set<Integer> overshoot2 = new HashSet<Integer>(foundpair.s2);
          overshoot2.removeAll(targetpair.s2);
          // Overshoot is the share of the found group's vertices outside the target. Found
          // {1,2}{3} against target {1}{3} adds 1/3.
          totalOvershoot += (double) (overshoot1.size() + overshoot2.size())
            / (foundpair.s1.size() + foundpair.s2.size());
          Set<Integer> undershoot1 = new HashSet<Integer>(targetpair.s1);
          undershoot1.removeAll(foundpair.s1);
          Set<Integer> undershoot2 = new HashSet<Integer>(targetpair.s2);
          undershoot2.removeAll(foundpair.s2);
          // Undershoot is the share of the target's vertices the found group misses. Target
          // {1,2}{3} against found {1}{3} adds 1/3.
          totalUndershoot += (double) (undershoot1.size() + undershoot2.size())
            / (targetpair.s1.size() + targetpair.s2.size());
        }
        foundRelevant |= (!tgt1.isEmpty() && !tgt2.isEmpty());
      }
      if (foundRelevant) {
        nrRelevantFound++;
      }
    }
    // The single values describe the current pair only and are overwritten on each call.
    singleNrFound = solutionMappingSets.size();
    singleNrExist = humanMappingSets.size();
    singleNrRelevantFound = nrRelevantFound;

    // The totals sum over all pairs, since init resets them only once, in main.
    totalNrFound += solutionMappingSets.size();
    totalNrExist += humanMappingSets.size();
    totalNrRelevantFound += nrRelevantFound;
  }


  public static void init() {
    prec = 0;
    rec = 0;
    totalOvershoot = 0;
    totalUndershoot = 0;
    totalNrRelevantFound = 0;
    totalNrFound = 0;
    totalNrExist = 0;
  }

  /**
   * With no arguments, ExperimentMatcherAllD on the BNB pairs. As ntom.jar, started by Spawner with
   * "letter group seed...", ExperimentMatcherAll&lt;letter&gt; with that seed on the Dutch pairs of
   * the group: G13 1-3, G415 4-15, G1620 16-20, GALL 1-20.
   */
  public static void main(String[] args) throws Exception {
    if (args.length > 0) {
      double[] seed = new double[args.length - 2];
      for (int i = 0; i < seed.length; i++) {
        seed[i] = Double.parseDouble(args[i + 2]);
      }
      Class.forName("matching.matchers.ExperimentMatcherAll" + args[0])
        .getMethod("setupMatcher", double[].class).invoke(null, seed);
      prefix = "./models/taskpairs/";
      pairs = new String[20];
      for (int i = 0; i < pairs.length; i++) {
        pairs[i] = String.format("_pair%02d", i + 1);
      }
      fromModel = args[1].equals("G415") ? 3 : args[1].equals("G1620") ? 15 : 0;
      toModel = args[1].equals("G13") ? 3 : args[1].equals("G415") ? 15 : 20;
    } else {
      //setup the matcher
      ExperimentMatcherAllD.setupMatcher();
    }

    // Runs once before all pairs, so the totals collect over the whole list.
    init();
    computeForAllPairs();
  }

}
