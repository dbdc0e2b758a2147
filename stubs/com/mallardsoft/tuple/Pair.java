// Stand-in for the Mallardsoft tuple library's Pair, which no package registry serves:
// only the members this project calls (constructor, get1/get2, value equality, toString).
package com.mallardsoft.tuple;

public class Pair<A, B> {
	private final A first;
	private final B second;

	public Pair(A first, B second) {
		this.first = first;
		this.second = second;
	}

	public static <A, B> A get1(Pair<A, B> p) {
		return p.first;
	}

	public static <A, B> B get2(Pair<A, B> p) {
		return p.second;
	}

	public boolean equals(Object o) {
		if (!(o instanceof Pair)) return false;
		Pair<?, ?> p = (Pair<?, ?>) o;
		return java.util.Objects.equals(first, p.first) && java.util.Objects.equals(second, p.second);
	}

	public int hashCode() {
		return java.util.Objects.hash(first, second);
	}

	public String toString() {
		return "(" + first + ", " + second + ")";
	}
}
