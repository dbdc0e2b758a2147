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
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matching.matchers.Matcher;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoVertexSets;
import nl.rennovo.tm.is.ptnet.PTNet;

/**
 * Computes precision and recall based on the labeling of the
 * nodes in the models.
 * <p>
 * It gets the models in the directory prefix,
 * takes all the pairs and checks for all pairs what
 * the precision and recall of the respective matchers would be.
 * <p>
 * The mappings are only evaluated on precision and recall for now.
 */
public abstract class AbstractValidator {

  /**
   * Rounds to three decimals, half up, for printing: 0.66666 becomes 0.667.
   */
  public double r(double v) {
    return Math.round(v * 1000d) / 1000d;
  };

  /** precision and recall for current pair (for single-comparisons data) */
  protected double prec, rec, recElementary, recComplex;


  /** Set of pairs in the ground truth */
  protected Set<Pair<Integer,Integer>> humanMappings;

  /** Set of partitions in the ground truth */
  protected Set<TwoVertexSets> humanMappingSets;

  /** Set of mappings in the solution */
  protected Set<Pair<Integer,Integer>> solutionMappings;

  /** Set of partitions in the solution */
  protected Set<TwoVertexSets> solutionMappingSets;

  /** Model 1 */
  protected Graph sg1;

  /** Model 2 */
  protected Graph sg2;

  /** Model 1's file name */
  protected String model1;

  /** Model 2's file name */
  protected String model2;

  /** file reader that can be shared by subclasses */
  protected BufferedReader br;

  /** prefix of filenames */
  protected String prefix;

  /** label pairs of the models for which the precision and recall must be calculated */
  protected List<String> pairs;

  /** first model from list to process */
  protected int fromModel = 0;

  /** last model from list to process */
  protected int toModel = 0;

  // columns used in the result files
  protected String[] captionsSingle = {"Pair ID", "Matcher Name", "Prec", "Rec", "RecElementary", "RecComplex", "F-Measure", "Group ID"};
  protected String[] captionsGroup = {"Group ID", "Matcher Name", "Group-Prec", "Group-Rec", "Group-RecElementary","Group-RecComplex", "Group-F-Measure"};

  /**
   * Initialize. Should initialize the specific matcher.
   */
  public abstract void initExperiment();

  /**
   * Creates a Graph-object from a file
   *
   * @param filename
   * @return
   */
  public Graph loadGraphFromPNML(String filename) {
    return new Graph(PTNet.loadPNML(filename));
  }

  /**
   * Computes precision and recall for a model pair
   *
   * @param modelpair
   */
  public void computeForPair(String modelpair) {
    // Leaves prec and rec as they were if reading, loading or matching throws. The exception is
    // only printed.
    // the model pair file lists both model file names,
    // followed by the mapping lines of the ground truth.
    try (FileInputStream fstream = new FileInputStream(prefix + modelpair)) {
      System.out.println(modelpair);
      DataInputStream in = new DataInputStream(fstream);
      // The reader is kept in a field because initHumanSets goes on reading the same stream after
      // the two header lines.
      br = new BufferedReader(new InputStreamReader(in));

      // The first two lines name the model files, relative to prefix. Everything after them is
      // ground truth.
      model1 = br.readLine();
      model2 = br.readLine();

      // The sets are new for each pair, so nothing carries over from the previous pair.
      humanMappings = new HashSet<>();
      humanMappingSets = new HashSet<>();
      solutionMappings = new HashSet<>();

      sg1 = loadGraphFromPNML(prefix + model1);
      sg2 = loadGraphFromPNML(prefix + model2);

      // Must run after sg1 and sg2 are loaded, because it looks labels up in both graphs.
      initHumanSets();

      // Matching always goes through Matcher.match. The matcher classes act only through their
      // setupMatcher call.
      solutionMappingSets = Matcher.match(sg1, sg2);
      for (TwoVertexSets tvs : solutionMappingSets) {
        // Each solution group of n by m vertices becomes n*m vertex pairs, so {1,2} with {3} gives
        // (1,3) and (2,3).
        for (int v1 : tvs.s1) {
          for (int v2 : tvs.s2) {
            solutionMappings.add(new Pair<>(v1, v2));
          }
        }
      }

      // compute precision and recall
      double relevant = humanMappings.size();
      // relevant is read before retainAll below shrinks humanMappings to the correctly found
      // pairs.
      double found = solutionMappings.size();
      // take nr. of correct mapped nodes:
      humanMappings.retainAll(solutionMappings);
      double foundRelevant = humanMappings.size();

      // With 4 found pairs, 5 ground-truth pairs and 3 in both, prec is 0.75 and rec is 0.6.
      // An empty denominator yields 0 rather than NaN.
      prec = (found == 0 ? 0 : foundRelevant / found);
      rec = (relevant == 0 ? 0 : foundRelevant / relevant);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Reads the model to read the groundtruth from the dataset
   * the sets humanMappings and humanMappingSets are inited.
   *
   * @throws IOException
   */
  public void initHumanSets() throws IOException {
    String line;
    Map<Integer, TwoVertexSets> v1ToSets = new HashMap<>();
    Map<Integer, TwoVertexSets> v2ToSets = new HashMap<>();
    // Each remaining line has the form "left label, right label". It adds one ground-truth pair
    // and grows or merges the groups.
    while ((line = br.readLine()) != null) {

      // Splitting at the last comma lets the left label contain commas. A line with no comma makes
      // substring throw.
      int separator = line.lastIndexOf(',');
      String left = line.substring(0, separator).trim();
      String right = line.substring(separator + 1).trim();

      // search for these nodes in the models, they are probably going to be functions.
      int leftNode = sg1.getVertex(left);

      // Integer.MAX_VALUE is treated as "no vertex with this label".
      if (leftNode == Integer.MAX_VALUE) {
        // not found
        System.err.println("ERROR: Left node with label \"" + left + "\" not found in: " + model1);
        // Ends the whole run with exit status 0, and no result files are written.
        System.exit(0);
      }

      int rightNode = sg2.getVertex(right);
      if (rightNode == Integer.MAX_VALUE) {

        // not found
        System.err.println("ERROR: Right node with label \"" + right + "\" not found in: " + model2);
        System.exit(0);
      }

      humanMappings.add(new Pair<>(leftNode, rightNode));
      TwoVertexSets tvs;

      TwoVertexSets foundLeft = v1ToSets.get(leftNode);
      TwoVertexSets foundRight = v2ToSets.get(rightNode);
      // The two maps keep every vertex pointing at the group that currently holds it.
      if (foundLeft == null && foundRight == null) {
        // not found, both left and right, create new object.
        Set<Integer> s1 = new HashSet<>();
        s1.add(leftNode);
        Set<Integer> s2 = new HashSet<>();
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
        // Lines "a,x", "b,y", "a,y" join {a}{x} and {b}{y} into {a,b}{x,y}.
        foundLeft.s1.addAll(foundRight.s1);
        foundLeft.s1.add(leftNode);
        foundLeft.s2.addAll(foundRight.s2);
        foundLeft.s2.add(rightNode);

        v1ToSets.put(leftNode, foundLeft);
        v2ToSets.put(rightNode, foundLeft);
        // Every vertex of the absorbed group is moved to foundLeft, so later lines find the merged
        // group.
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
   * Evaluates pairs fromModel to toModel, both inclusive and 1-based, for every matcher class.
   * Writes one CSV of per-pair rows and one of per-matcher averages.
   */
  public void doComputationForGroup(int fromModel, int toModel, List < Class > matchers){
    // String arrays hash by identity, so rows are never merged, and their order in the CSV is not
    // the processing order.
    Set<String[]> rows_single = new HashSet<>();
    Set<String[]> rows_group = new HashSet<>();

    System.out.println("Process models " + fromModel + "-" + toModel);
    // computing values for models from fromModel till toModel

    try {

      // initialize the values for this check
      for (Class matcher : matchers) {

        double avgprec = 0;
        double avgprecElementary = 0;
        double avgprecComplex = 0;
        double avgrec = 0;
        double avgrecElementary = 0;
        double avgrecComplex = 0;
        double modelsProcessed = 0;


        // get any static setup method for this experiment that needs to be run before experiment:
        // any setup for this matcher
        Method m = matcher.getMethod("setupMatcher");
        // The class must declare a public no-argument setupMatcher. The receiver argument is
        // ignored only if that method is static.
        m.invoke(matcher, null);

        System.out.print("Process matcher " + matcher.getName() + ":  ");

        // get the values from each file for this matcher, for models within this check
        System.out.print("Model pair ");

        for (int i = fromModel; i <= toModel; i++) {
          System.out.print(i + " ");

          // Resetting before each pair means a pair whose computation throws adds zeros to the
          // sums, not the previous pair's values.
          init();

          // pairs is 0-based while the model numbers are 1-based, hence i-1.
          computeForPair(pairs.get(i-1));

          avgprec += prec;
          avgrec += rec;
          avgrecElementary += recElementary;
          avgrecComplex += recComplex;
          modelsProcessed++;

          String[] single = new String[8];
          single[0] = String.valueOf(i);
          single[1] = matcher.getName();
          single[2] = String.valueOf(prec);
          single[3] = String.valueOf(rec);
          single[4] = String.valueOf(recElementary);
          single[5] = String.valueOf(recComplex);
          // F-measure is the harmonic mean: prec 0.5 and rec 1.0 give 2*0.5/1.5 = 0.667.
          single[6] = String.valueOf(r(2 * prec * rec / (prec + rec)));
          // The group ID "from||to" ties each single row to its row in the group file.
          single[7] = String.valueOf(fromModel) + "||" + String.valueOf(toModel);

          rows_single.add(single);

        }
        System.out.print("\n");

        // Plain mean over pairs, so every pair weighs the same whatever its number of mappings.
        avgprec /= modelsProcessed;
        avgprecElementary /= modelsProcessed;
        avgprecComplex /= modelsProcessed;
        avgrec /= modelsProcessed;
        avgrecElementary /= modelsProcessed;
        avgrecComplex /= modelsProcessed;

        String[] group = new String[7];
        group[0] = String.valueOf(fromModel) + "||" + String.valueOf(toModel);
        group[1] = matcher.getName();
        group[2] = String.valueOf(avgprec);
        group[3] = String.valueOf(avgrec);
        group[4] = String.valueOf(avgrecElementary);
        group[5] = String.valueOf(avgrecComplex);
        group[6] = String.valueOf(r(2 * avgprec * avgrec / (avgprec + avgrec)));

        rows_group.add(group);
      }

      // write to csv files
      writeResultsToFile("single_results_" + fromModel + "_" + toModel + ".csv", captionsSingle, rows_single);
      writeResultsToFile("group_results_" + fromModel + "_" + toModel + ".csv", captionsGroup, rows_group);

    }catch(Exception e) {
        e.printStackTrace();
      }
  }

  /**
   * initialize values to default
   */
  public void init() {
    rec = 0;
    prec =0;
    recElementary =0;
    recComplex = 0;
  }


  public void writeResultsToFile(String fileName, String[] captions, Set<String[]> rows){
    try {
      // The file is relative to the working directory and is overwritten if present.
      FileOutputStream fileOut = new FileOutputStream(new File(fileName));
      PrintWriter out = new PrintWriter(fileOut);

      print(out, captions);
      for (String[] row : rows) {
        print(out, row);
      }

      out.flush();
      fileOut.close();

      System.out.println("Saved results to " + fileName);

    } catch (Exception e) {
      System.out.println("Failed to write the results to " + fileName);
      e.printStackTrace();
    }
  }

  /**
   * Prints a row with the values separated by semicolons.
   */
  public void print(PrintWriter out, String[] row) {
    // The last value ends the line instead of taking a semicolon. An empty row prints nothing, not
    // even a newline.
    int count = 0;
    for(String s : row) {
      count++;
      if (count < row.length) {
        out.print(s);
        out.print(";");
      } else {
        out.println(s);
      }
    }
  }

}
