/*
 * Keeps words in a tree whose child links carry edit distances, and searches it breadth first
 * while skipping subtrees that cannot hold a closer word.
 */
package nl.rennovo.tm.is.led.bktree;

import java.util.HashMap;
import java.util.Map;

import nl.rennovo.tm.is.led.StringEditDistance;

/**
 * A Burkhard-Keller tree of words under the edit distance, for finding the closest word of a
 * dictionary without comparing against every word.
 */
public class BKTree {
	/** Words further than this from the query are not a match. */
	public static final int MAX_DISTANCE = 2;

	private Node root;

	private static class Node {
		String word;
		Map<Integer, Node> children = new HashMap<Integer, Node>();

		Node(String word) {
			this.word = word;
		}
	}

	public void add(String word) {
		if (word == null) {
			return;
		}
		if (root == null) {
			root = new Node(word);
			return;
		}
		Node node = root;
		while (true) {
			// A word goes under the child at its distance from this node; distance 0 means the
			// word is already stored, so duplicates are ignored.
			int d = StringEditDistance.editDistance(word, node.word);
			if (d == 0) {
				return;
			}
			Node child = node.children.get(d);
			if (child == null) {
				node.children.put(d, new Node(word));
				return;
			}
			node = child;
		}
	}

	/**
	 * The word closest to the given one, at most MAX_DISTANCE edits away, or null if there is
	 * none. Of words at the same distance, the first one found wins.
	 */
	public String findBestWordMatch(String word) {
		String best = null;
		// Starting above MAX_DISTANCE accepts only words within 2 edits; an empty tree returns
		// null.
		int bestDistance = MAX_DISTANCE + 1;
		java.util.LinkedList<Node> toDo = new java.util.LinkedList<Node>();
		if (root != null) {
			toDo.add(root);
		}
		while (!toDo.isEmpty()) {
			Node node = toDo.removeFirst();
			int d = StringEditDistance.editDistance(word, node.word);
			if (d < bestDistance) {
				best = node.word;
				bestDistance = d;
			}
			for (Map.Entry<Integer, Node> e : node.children.entrySet()) {
				// A word under a child with key k is at least |k - d| from the query, so subtrees
				// whose bound reaches the best distance found are skipped. Query "chek" on root
				// "check" (d 1), children "chick" (key 1) and "stock" (key 3): "stock" is skipped,
				// the result is "check".
				if (Math.abs(e.getKey() - d) < bestDistance) {
					toDo.add(e.getValue());
				}
			}
		}
		return best;
	}
}
