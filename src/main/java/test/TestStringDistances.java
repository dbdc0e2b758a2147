package test;

import com.wcohen.ss.Level2JaroWinkler;
import com.wcohen.ss.Level2MongeElkan;
import com.wcohen.ss.api.StringDistance;

import junit.framework.TestCase;

/**
 * Scores one string pair with two measures; the values are not checked, so the test passes
 * whenever neither call throws.
 */
public class TestStringDistances extends TestCase {
	
	public void testTest() {
		StringDistance jw = new Level2JaroWinkler();
		StringDistance me = new Level2MongeElkan();
		
		jw.score("article by process", "my artic of processs");
		me.score("article by process", "my artic of processs");
	}
	
}
