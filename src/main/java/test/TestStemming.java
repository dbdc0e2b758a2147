/*
 * Stems a fixed list of English words with a Snowball stemmer found by reflection from a
 * configured language name, and asserts that the results match the expected stems.
 */
package test;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

import matching.virtualdoc.VirtualDocParams;

import org.tartarus.snowball.SnowballProgram;

public class TestStemming extends TestCase {

	
	
	public void test1() {
		// language configuration variable
		VirtualDocParams.stemmingLanguage = "english";
		
		List<String> terms = new ArrayList<String>();
		terms.add("unit");
		terms.add("laser");
		terms.add("run");
		terms.add("log");
		terms.add("default");
		terms.add("test");
		terms.add("manufactoring");
		terms.add("configure");
		terms.add("component");
		terms.add("cases");
		terms.add("results");
		
		try {
			// Concatenation gives org.tartarus.snowball.ext.englishStemmer. Each term is loaded
			// into the stemmer, stem() is called with no arguments, and the result replaces the
			// term in place.
			Class stemClass = Class.forName("org.tartarus.snowball.ext." + VirtualDocParams.stemmingLanguage + "Stemmer");
			SnowballProgram stemmer = (SnowballProgram) stemClass.newInstance();
			
			Method stemMethod = stemClass.getMethod("stem");
			Object [] emptyArgs = new Object[0];
			for (int i = 0; i<terms.size(); i++) {
				stemmer.setCurrent(terms.get(i));
				stemMethod.invoke(stemmer, emptyArgs);
				terms.set(i, stemmer.getCurrent());
			}
			
			
		}
		catch (Exception e) {
			// Errors are only printed; the terms then keep their unstemmed form, so the assertion
			// fails (cases is not case).
			e.printStackTrace();
		}
		
		List<String> terms2 = new ArrayList<String>();
		terms2.add("unit");
		terms2.add("laser");
		terms2.add("run");
		terms2.add("log");
		terms2.add("default");
		terms2.add("test");
		terms2.add("manufactor");
		terms2.add("configur");
		terms2.add("compon");
		terms2.add("case");
		terms2.add("result");
		
		
		assertTrue(terms.equals(terms2));
	}
	
}
