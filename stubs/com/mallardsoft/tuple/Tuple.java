// Stand-in for the Mallardsoft tuple library's Tuple: the static accessors this project calls.
package com.mallardsoft.tuple;

public class Tuple {
	public static <A, B> A get1(Pair<A, B> p) {
		return Pair.get1(p);
	}

	public static <A, B> B get2(Pair<A, B> p) {
		return Pair.get2(p);
	}
}
