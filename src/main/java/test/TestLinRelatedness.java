/*
 * Prints the max relatedness value from WordnetHandler's word computer for four word pairs, each
 * looked up with part of speech "n". Nothing is asserted, so the results are read by eye.
 */
package test;

import matching.meronymy.WordnetHandler;

/**
 * simple class for testing Lin relatedness functionality
 * 
 *
 */
public class TestLinRelatedness {

	public static void main(String[] args) {
		System.out.println(WordnetHandler.getWordRelComputer().max("car", "automobile", "n"));
		System.out.println(WordnetHandler.getWordRelComputer().max("boy", "lad", "n"));
		System.out.println(WordnetHandler.getWordRelComputer().max("bird", "cock", "n"));
		System.out.println(WordnetHandler.getWordRelComputer().max("shore", "woodland", "n"));
	}

}
