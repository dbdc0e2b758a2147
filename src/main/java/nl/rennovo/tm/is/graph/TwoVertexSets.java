/*
 * Holds two vertex groups, one from each graph, in public fields, with equality by the contents of
 * both sets, position by position.
 */
package nl.rennovo.tm.is.graph;

import java.util.HashSet;
import java.util.Set;

/**
 * A group of vertices of one graph with a group of vertices of another. The sets are kept as
 * given, not copied.
 */
public class TwoVertexSets {
	public Set<Integer> s1;
	public Set<Integer> s2;

	public TwoVertexSets(Set<Integer> s1, Set<Integer> s2) {
		this.s1 = s1;
		this.s2 = s2;
	}

	/**
	 * Builds singleton sets, e.g. (3, 5) gives ({3},{5}); these sets are new and can be changed.
	 */
	public TwoVertexSets(Integer v1, Integer v2) {
		this.s1 = new HashSet<Integer>();
		this.s1.add(v1);
		this.s2 = new HashSet<Integer>();
		this.s2.add(v2);
	}

	public String toString() {
		return "(" + s1 + "," + s2 + ")";
	}

	public boolean equals(Object o) {
		// Position matters: ({1},{2}) is not equal to ({2},{1}).
		return (o instanceof TwoVertexSets) ? s1.equals(((TwoVertexSets) o).s1) && s2.equals(((TwoVertexSets) o).s2) : false;
	}

	/**
	 * The sets are changed while the object is in hashed collections, so the hash does not depend
	 * on them.
	 */
	public int hashCode() {
		return 1;
	}
}
