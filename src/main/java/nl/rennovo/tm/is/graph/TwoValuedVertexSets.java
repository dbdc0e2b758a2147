/*
 * Pairs two vertex sets with a score; equality needs equal sets and exactly the same score.
 */
package nl.rennovo.tm.is.graph;

import java.util.Set;

/**
 * Two vertex sets with a score v.
 */
public class TwoValuedVertexSets extends TwoVertexSets {
	public double v;

	public TwoValuedVertexSets(Set<Integer> s1, Set<Integer> s2, double v) {
		super(s1, s2);
		this.v = v;
	}

	public String toString() {
		return "(" + s1 + "," + s2 + "," + v + ")";
	}

	public boolean equals(Object o) {
		return (o instanceof TwoValuedVertexSets) ? super.equals(o) && this.v == ((TwoValuedVertexSets) o).v : false;
	}

	public int hashCode() {
		// The parent's constant hash stays consistent with equals, since equal objects always get
		// the same value.
		return super.hashCode();
	}
}
