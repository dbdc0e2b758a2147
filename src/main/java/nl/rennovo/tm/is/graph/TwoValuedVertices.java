/*
 * A vertex pair carrying a double value; equality needs the same subclass, both vertices and
 * exactly the same value.
 */
package nl.rennovo.tm.is.graph;

public class TwoValuedVertices extends TwoVertices {
	public double v;

	public TwoValuedVertices(Integer v1, Integer v2, double v) {
		super(v1, v2);
		this.v = v;
	}
	
	public String toString() {
		return "(" + v1 + "," + v2 + "," + v + ")";
	}
	
	public boolean equals(Object pair2) {
		return (pair2 instanceof TwoValuedVertices)? 
				this.v1.equals(((TwoValuedVertices)pair2).v1) &&
				this.v2.equals(((TwoValuedVertices)pair2).v2) &&
				this.v == ((TwoValuedVertices)pair2).v
				: false;
	}
	
	public int hashCode() {
		// Leaving v out keeps hashCode consistent with equals, since equal objects then always
		// share a hash.
		return v1.hashCode() + v2.hashCode();
	}
}
