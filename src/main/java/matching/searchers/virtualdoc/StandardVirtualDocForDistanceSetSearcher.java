/*
 * search builds distance sets for both graphs and passes them to searchDocs, which the component
 * searcher also reuses with its own sets. Sets serve as map keys and as members of a HashSet, so
 * an equal vertex set reached from different start vertices yields one document and one candidate
 * per pairing.
 */
package matching.searchers.virtualdoc;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import matching.searchers.Searcher;
import matching.virtualdoc.ContextVirtualDoc;
import matching.virtualdoc.StandardVirtualDoc;
import matching.virtualdoc.VirtualDoc;
import matching.virtualdoc.VirtualDocVSM;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoValuedVertexSets;
import nl.rennovo.tm.is.maths.MultiSet;

/**
 * For every vertex and every distance up to the maximum, the vertices reached from it along at
 * most that many edges form a virtual document. Every pair of documents of the two graphs whose
 * cosine is at least the cutoff is a candidate. With context, the documents also hold the labels
 * of the sets' neighbours.
 */
public class StandardVirtualDocForDistanceSetSearcher implements Searcher {
	/**
	 * A value of 0 gives only singleton sets.
	 */
	private int maxDistance;
	private double cutoff;
	private boolean useContext;

	public StandardVirtualDocForDistanceSetSearcher(int maxDistance, double cutoff, boolean useContext) {
		this.maxDistance = maxDistance;
		this.cutoff = cutoff;
		this.useContext = useContext;
	}

	public MultiSet<TwoValuedVertexSets> search(Graph sg1, Graph sg2) {
		return searchDocs(sg1, distanceSets(sg1), sg2, distanceSets(sg2), cutoff, useContext);
	}

	private Set<Set<Integer>> distanceSets(Graph g) {
		Set<Set<Integer>> result = new HashSet<Set<Integer>>();
		for (Integer v : g.getVertices()) {
			Set<Integer> reached = new HashSet<Integer>();
			reached.add(v);
			result.add(reached);
			// Follows successors only, so distance is measured along the edge direction. Example:
			// on a->b->c with maxDistance 5, the sets from a are {a}, {a,b} and {a,b,c}, and then
			// the loop stops.
			for (int d = 1; d <= maxDistance; d++) {
				// next starts as a copy so that the set already stored in result is never changed.
				Set<Integer> next = new HashSet<Integer>(reached);
				for (Integer w : reached) {
					next.addAll(g.getSuccessorsOfVertex(w));
				}
				// Once a round reaches nothing new, every further distance would repeat the same
				// set, so the loop stops early.
				if (next.equals(reached)) {
					break;
				}
				reached = next;
				result.add(reached);
			}
		}
		return result;
	}

	/**
	 * Compares the documents of the vertex sets of the first graph with those of the second, in
	 * one vector space model over all of them.
	 */
	static MultiSet<TwoValuedVertexSets> searchDocs(Graph sg1, Set<Set<Integer>> sets1, Graph sg2, Set<Set<Integer>> sets2, double cutoff, boolean useContext) {
		Map<Set<Integer>, VirtualDoc> docs1 = new HashMap<Set<Integer>, VirtualDoc>();
		Map<Set<Integer>, VirtualDoc> docs2 = new HashMap<Set<Integer>, VirtualDoc>();
		for (Set<Integer> s : sets1) {
			docs1.put(s, useContext ? new ContextVirtualDoc(sg1, s) : new StandardVirtualDoc(sg1, s));
		}
		for (Set<Integer> s : sets2) {
			docs2.put(s, useContext ? new ContextVirtualDoc(sg2, s) : new StandardVirtualDoc(sg2, s));
		}
		Set<VirtualDoc> all = new HashSet<VirtualDoc>(docs1.values());
		all.addAll(docs2.values());
		// The model is built over the documents of both graphs together, so term weighting depends
		// on both sides rather than on each graph alone.
		VirtualDocVSM vsm = new VirtualDocVSM(all);

		MultiSet<TwoValuedVertexSets> result = new MultiSet<TwoValuedVertexSets>();
		// Compares every document of the first graph with every document of the second, so k and l
		// sets give k times l cosines. The cutoff is inclusive.
		for (Map.Entry<Set<Integer>, VirtualDoc> d1 : docs1.entrySet()) {
			for (Map.Entry<Set<Integer>, VirtualDoc> d2 : docs2.entrySet()) {
				double sim = vsm.cosineForVirtualDocs(d1.getValue(), d2.getValue());
				if (sim >= cutoff) {
					result.add(new TwoValuedVertexSets(d1.getKey(), d2.getKey(), sim));
				}
			}
		}
		return result;
	}
}
