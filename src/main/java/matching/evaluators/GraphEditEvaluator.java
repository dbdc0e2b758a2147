/*
 * evaluate walks the groups once to collect, per side, the counterparts of every mapped vertex
 * together with the substitution and grouping totals, and derives the vertex fractions from them.
 * It then counts edge edits on both graphs against the successor maps built by initEvaluator, so
 * initEvaluator must have run for the same graphs. The four fractions are combined as a mean
 * weighted by the constructor weights.
 */
package matching.evaluators;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.mallardsoft.tuple.Pair;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoVertexSets;
import nl.rennovo.tm.is.led.StringEditDistance;

/**
 * Graph edit similarity of a mapping: 1 minus the weighted mean of four edit fractions.
 * <ul>
 * <li>skipped vertices: vertices in no group, out of all vertices;</li>
 * <li>skipped edges: an edge between two groups (or touching an unmapped vertex) counts the share
 * of its image pairs (counterparts of its source times counterparts of its target) that are not
 * edges of the other graph; edges inside one group are not counted;</li>
 * <li>substituted vertices: every mapped vertex carries 1 minus the best label similarity of its
 * group, out of the mapped vertices;</li>
 * <li>grouped vertices: mapped vertices that share their side of a group with other vertices,
 * out of the mapped vertices.</li>
 * </ul>
 * For a 1:1 mapping the first three are the usual skipped-node, skipped-edge and
 * substituted-node fractions.
 */
public class GraphEditEvaluator implements Evaluator {

	protected double skipnWeight;
	protected double skipeWeight;
	protected double subnWeight;
	protected double groupWeight;

	/**
	 * Successor sets of each graph, looked up by skippedEdges when checking images in the other
	 * graph.
	 */
	protected Map<Integer, Set<Integer>> successors1;
	protected Map<Integer, Set<Integer>> successors2;

	public GraphEditEvaluator(double skipnWeight, double skipeWeight, double subnWeight, double groupWeight) {
		this.skipnWeight = skipnWeight;
		this.skipeWeight = skipeWeight;
		this.subnWeight = subnWeight;
		this.groupWeight = groupWeight;
	}

	public void initEvaluator(Graph sg1, Graph sg2) {
		successors1 = successors(sg1);
		successors2 = successors(sg2);
	}

	public double evaluate(Graph sg1, Graph sg2, Set<TwoVertexSets> mapping) {
		// counterparts of each mapped vertex, and the group side each vertex lies in
		Map<Integer, Set<Integer>> counterparts1 = new HashMap<Integer, Set<Integer>>();
		Map<Integer, Set<Integer>> counterparts2 = new HashMap<Integer, Set<Integer>>();
		double substituted = 0;
		double grouped = 0;
		for (TwoVertexSets group : mapping) {
			double bestSim = 0;
			for (Integer x : group.s1) {
				// A vertex in several groups collects the union of their counterparts and counts
				// once in mapped.
				addAll(counterparts1, x, group.s2);
				for (Integer y : group.s2) {
					addAll(counterparts2, y, group.s1);
					// Only the best pair counts, so one well-matching pair makes the whole group a
					// cheap substitution.
					bestSim = Math.max(bestSim, StringEditDistance.similarity(sg1.getLabel(x), sg2.getLabel(y)));
				}
			}
			// Each vertex of the group is charged 1-bestSim; example: a 2:1 group with best
			// similarity 0.8 adds 3*0.2=0.6.
			substituted += (group.s1.size() + group.s2.size()) * (1 - bestSim);
			if (group.s1.size() > 1) grouped += group.s1.size();
			if (group.s2.size() > 1) grouped += group.s2.size();
		}

		// Example: 4 and 5 vertices with 6 of them mapped give fskipn 3/9.
		int vertices = sg1.getVertices().size() + sg2.getVertices().size();
		int mapped = counterparts1.size() + counterparts2.size();
		double fskipn = (vertices == 0) ? 0 : ((double) (vertices - mapped)) / vertices;
		double fsubn = (mapped == 0) ? 0 : substituted / mapped;
		double fgroup = (mapped == 0) ? 0 : grouped / mapped;

		double[] skippedEdges = new double[2];
		skippedEdges(sg1, mapping, counterparts1, successors2, skippedEdges, true);
		skippedEdges(sg2, mapping, counterparts2, successors1, skippedEdges, false);
		// Both graphs share one numerator and one denominator, so the fraction is over all counted
		// edges together, and no counted edge gives 0.
		double fskipe = (skippedEdges[1] == 0) ? 0 : skippedEdges[0] / skippedEdges[1];

		// The four weights must not sum to 0. With EDOCMatcher's weights 0.4, 0.7, 0, 0 only
		// skipped vertices and skipped edges count.
		return 1 - (skipnWeight * fskipn + skipeWeight * fskipe + subnWeight * fsubn + groupWeight * fgroup)
				/ (skipnWeight + skipeWeight + subnWeight + groupWeight);
	}

	/**
	 * Adds to result[0] the skipped share of every counted edge of g and to result[1] the number of
	 * counted edges.
	 */
	protected void skippedEdges(Graph g, Set<TwoVertexSets> mapping, Map<Integer, Set<Integer>> counterparts,
			Map<Integer, Set<Integer>> otherSuccessors, double[] result, boolean first) {
		for (Pair<Integer, Integer> e : g.getEdges()) {
			Integer u = Pair.get1(e);
			Integer v = Pair.get2(e);
			// Edges within one group side join merged vertices, so they are neither counted nor
			// charged.
			if (inOneGroup(mapping, u, v, first)) continue;
			result[1]++;
			// An edge with an unmapped end has no image and is charged in full.
			if (!counterparts.containsKey(u) || !counterparts.containsKey(v)) {
				result[0]++;
				continue;
			}
			int pairs = 0;
			int found = 0;
			for (Integer x : counterparts.get(u)) {
				for (Integer y : counterparts.get(v)) {
					pairs++;
					// Example: u has counterparts {a,b}, v has {c}, and only a to c is an edge, so
					// 1 of 2 pairs is found and the edge is charged 0.5.
					if (otherSuccessors.get(x).contains(y)) found++;
				}
			}
			result[0] += 1 - ((double) found) / pairs;
		}
	}

	protected boolean inOneGroup(Set<TwoVertexSets> mapping, Integer u, Integer v, boolean first) {
		for (TwoVertexSets group : mapping) {
			Set<Integer> side = first ? group.s1 : group.s2;
			// first selects the side belonging to the graph whose edges are being walked.
			if (side.contains(u) && side.contains(v)) return true;
		}
		return false;
	}

	protected static void addAll(Map<Integer, Set<Integer>> map, Integer key, Set<Integer> values) {
		if (!map.containsKey(key)) map.put(key, new HashSet<Integer>());
		map.get(key).addAll(values);
	}

	protected static Map<Integer, Set<Integer>> successors(Graph g) {
		Map<Integer, Set<Integer>> result = new HashMap<Integer, Set<Integer>>();
		for (Integer v : g.getVertices()) result.put(v, new HashSet<Integer>());
		for (Pair<Integer, Integer> e : g.getEdges()) result.get(Pair.get1(e)).add(Pair.get2(e));
		return result;
	}
}
