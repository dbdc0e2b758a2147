/*
 * For each vertex of the first graph, every node with children in the meronym trees that
 * WordnetMeronymyCache builds for the two graphs, and that the vertex label names, is taken as a
 * whole; the second graph's vertices naming it or any node below it are gathered into one part
 * set. The vertex is then paired with the whole part set or, with allSubsets, with each non-empty
 * subset, all at score 1.
 */
package matching.searchers.meronymy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import matching.meronymy.AttributedTree;
import matching.meronymy.WordnetMeronymyCache;
import matching.searchers.Searcher;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.TwoValuedVertexSets;
import nl.rennovo.tm.is.maths.MultiSet;

/**
 * Maps a vertex of the first graph whose label names a whole in WordNet's meronym trees, e.g.
 * "check the car", to the vertices of the second graph whose labels name that whole or one of its
 * parts, e.g. "check accelerator" and "go by car". Names are matched as whole words.
 */
public class WordnetMeronymySearcher implements Searcher {

	private double cutoff;
	private boolean allSubsets;

	/**
	 * With allSubsets, every non-empty subset of a vertex's parts is proposed, not only all of them.
	 */
	public WordnetMeronymySearcher(double cutoff, boolean allSubsets) {
		this.cutoff = cutoff;
		this.allSubsets = allSubsets;
	}

	public MultiSet<TwoValuedVertexSets> search(Graph sg1, Graph sg2) {
		MultiSet<TwoValuedVertexSets> result = new MultiSet<TwoValuedVertexSets>();
		Set<AttributedTree> trees = WordnetMeronymyCache.getInstance().getMeronymHierarchies(sg1, sg2);
		for (Integer v1 : sg1.getVertices()) {
			Set<Integer> parts = new HashSet<Integer>();
			for (AttributedTree tree : trees) {
				for (AttributedTree.AttributedTreeNode whole : withDescendants(tree.getRootNode())) {
					// Leaf nodes have no parts, so they never count as wholes.
					if (whole.getChildren().isEmpty() || !names(sg1.getLabel(v1), whole)) {
						continue;
					}
					for (Integer v2 : sg2.getVertices()) {
						for (AttributedTree.AttributedTreeNode part : withDescendants(whole)) {
							if (names(sg2.getLabel(v2), part)) {
								parts.add(v2);
							}
						}
					}
				}
			}
			// a label names a whole or part outright, so every match scores 1
			double score = 1.0;
			if (parts.isEmpty() || score < cutoff) {
				continue;
			}
			Set<Integer> s1 = new HashSet<Integer>();
			s1.add(v1);
			if (!allSubsets) {
				result.add(new TwoValuedVertexSets(s1, parts, score));
				continue;
			}
			List<Integer> partList = new ArrayList<Integer>(parts);
			// Subsets are bit masks from 1 to 2^n-1; example: parts a and b give masks 1, 2, 3,
			// that is {a}, {b}, {a,b}, and each extra part doubles the count.
			for (int subset = 1; subset < (1 << partList.size()); subset++) {
				Set<Integer> s2 = new HashSet<Integer>();
				for (int i = 0; i < partList.size(); i++) {
					if ((subset & (1 << i)) != 0) {
						s2.add(partList.get(i));
					}
				}
				result.add(new TwoValuedVertexSets(s1, s2, score));
			}
		}
		return result;
	}

	private static MultiSet<AttributedTree.AttributedTreeNode> withDescendants(AttributedTree.AttributedTreeNode node) {
		MultiSet<AttributedTree.AttributedTreeNode> nodes = node.getChildrenRecursive();
		nodes.add(node);
		return nodes;
	}

	// Whether the label holds the node's label as a sequence of whole words, ignoring case
	private static boolean names(String label, AttributedTree.AttributedTreeNode node) {
		// Both strings are padded with spaces, so contains matches only at word boundaries: 'car'
		// is found in ' check the car ' but not in ' cart '.
		return words(label).contains(words(node.getAttributeValue("label")));
	}

	private static String words(String s) {
		// Runs of characters other than letters and digits become single spaces and trim drops
		// leading ones before padding; example: 'Check the Car!' becomes ' check the car '.
		return " " + String.join(" ", s.toLowerCase().split("[^\\p{L}\\p{N}]+")).trim() + " ";
	}
}
