/*
 * Prints similarity and relatedness scores for hand-picked label pairs, building a TokenizedLabel
 * from each side and checking nothing, so the output must be read by eye.
 */
package test;

import com.mallardsoft.tuple.Pair;

import java.util.ArrayList;
import java.util.List;

import net.didion.jwnl.JWNLException;

import nl.rennovo.tm.is.led.TokenizedLabel;

public class TestTokenizedLabel {
	
	/**
	 * Raw Pair construction needs the suppressions; Pair.get1 and get2 read the sides.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void main(String [] args) throws JWNLException {
		
		List<Pair<String,String>> toTest = new ArrayList<Pair<String,String>>();		
		toTest.add(new Pair("Check a client", "Check Customer"));
		toTest.add(new Pair("Reading Error", "Verifying Test"));
		toTest.add(new Pair("asdfs", "asdfs"));
		toTest.add(new Pair("Previous should be 1.0", "Checking 1.0"));
		toTest.add(new Pair("Stupid test", "Another stupid test"));	
		toTest.add(new Pair("Structured eval", "Evaluation"));
		toTest.add(new Pair("Evaluating", "Evaluation"));
		toTest.add(new Pair("Is the above nice?", "Good result?!"));
		// Covers an empty label, next to identical, numeric and punctuated cases.
		toTest.add(new Pair("Testing empty", ""));	
		toTest.add(new Pair("SAP - \"label\"", "Another SAP (relsa) label"));
		
		for (Pair<String,String> p : toTest) {
			TokenizedLabel tk1 = new TokenizedLabel(Pair.get1(p));
			TokenizedLabel tk2 = new TokenizedLabel(Pair.get2(p));
			// A JWNLException ends the run, since main declares it rather than catching it.
			System.out.println("Similarity ("+tk1+","+tk2+"): "+tk1.similarity(tk2));
			System.out.println("Relatedness ("+tk1+","+tk2+"): "+tk1.relatedness(tk2));
			System.out.println();
		}
	}
	
}
