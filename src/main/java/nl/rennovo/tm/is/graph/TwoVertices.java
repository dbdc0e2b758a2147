/*
 * Holds one vertex id from each of two graphs; equals is not overridden, so objects are equal only
 * to themselves.
 */
package nl.rennovo.tm.is.graph;

/**
 * A vertex of one graph with a vertex of another.
 */
public class TwoVertices {
	protected Integer v1;
	protected Integer v2;

	public TwoVertices(Integer v1, Integer v2) {
		this.v1 = v1;
		this.v2 = v2;
	}
}
