/*
 * For each vertex of the first graph, every node with children in every handbook tree whose label
 * resembles the vertex label is taken as a whole, and the second graph's vertices resembling that
 * whole or any node below it go into one part set. Similarities of matched wholes and matched
 * parts feed one running mean, and a candidate is emitted only when some part was found.
 */
package matching.searchers.meronymy;

import java.util.HashSet;
import java.util.Set;

import matching.meronymy.AttributedTree;
import matching.meronymy.ProcessHandbookMeronymyCache;
import matching.searchers.Searcher;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoValuedVertexSets;
import nl.rennovo.tm.is.led.StringEditDistance;
import nl.rennovo.tm.is.maths.MultiSet;

/**
 * Maps a vertex of the first graph whose label is like the name of a process in the process
 * handbook (ph-owl2epml.epml in the working directory) to the vertices of the second graph whose
 * labels are like the name of that process or of its functions. Labels are alike when their string edit
 * similarity, ignoring case, is at least the cutoff; the score is the mean of the similarities
 * that made the match.
 */
public class ProcessHandbookMeronymySearcher implements Searcher {

	private double cutoff;

	public ProcessHandbookMeronymySearcher(double cutoff) {
		this.cutoff = cutoff;
	}

	public MultiSet<TwoValuedVertexSets> search(Graph sg1, Graph sg2) {
		MultiSet<TwoValuedVertexSets> result = new MultiSet<TwoValuedVertexSets>();
		Set<AttributedTree> trees = ProcessHandbookMeronymyCache.getInstance().getMeronymHierarchies();
		// no handbook could be read: nothing to match against
		if (trees == null) {
			return result;
		}
		for (Integer v1 : sg1.getVertices()) {
			Set<Integer> parts = new HashSet<Integer>();
			double sum = 0;
			int matches = 0;
			for (AttributedTree tree : trees) {
				MultiSet<AttributedTree.AttributedTreeNode> wholes = tree.getRootNode().getChildrenRecursive();
				// The root is added so it is tried as a whole too.
				wholes.add(tree.getRootNode());
				for (AttributedTree.AttributedTreeNode whole : wholes) {
					double s = similarity(sg1.getLabel(v1), whole);
					// Leaves have no parts to offer, so they are never wholes.
					if (whole.getChildren().isEmpty() || s < cutoff) {
						continue;
					}
					sum += s;
					matches++;
					MultiSet<AttributedTree.AttributedTreeNode> named = whole.getChildrenRecursive();
					named.add(whole);
					// A vertex matched under several wholes enters parts once but adds to sum and
					// matches every time.
					for (Integer v2 : sg2.getVertices()) {
						double best = 0;
						for (AttributedTree.AttributedTreeNode part : named) {
							best = Math.max(best, similarity(sg2.getLabel(v2), part));
						}
						if (best >= cutoff) {
							parts.add(v2);
							sum += best;
							matches++;
						}
					}
				}
			}
			if (!parts.isEmpty()) {
				Set<Integer> s1 = new HashSet<Integer>();
				s1.add(v1);
				// matches is positive here because parts fill only after a whole matched. Example:
				// one whole at 0.8 and parts at 0.6 and 0.7 give 2.1/3=0.7.
				result.add(new TwoValuedVertexSets(s1, parts, sum / matches));
			}
		}
		return result;
	}

	private static double similarity(String label, AttributedTree.AttributedTreeNode node) {
		// Every node must carry a label attribute; both sides are lower-cased, so case never
		// lowers similarity.
		return StringEditDistance.similarity(label.toLowerCase(), node.getAttributeValue("label").toLowerCase());
	}
}
