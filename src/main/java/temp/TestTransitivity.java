/*
 * Reads each model pair file, which holds two model names and then one correspondence per line,
 * and stores the correspondences twice: as read, and swapped under the name with "inv" added.
 * compare tries every pair of distinct names, plain or inverted, together with a third plain name.
 * For each chain whose models line up, checktransitive looks in the third name for every
 * correspondence composed through the first two, and prints and counts each one it cannot find.
 * main runs read, compare and printunmatched in that order, since compare needs the filled maps.
 */
package temp;

import com.mallardsoft.tuple.Pair;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TestTransitivity {

	private static final String prefix = "./birth-certificate/pairs/";
	/**
	 * Each base name maps to the file prefix + name + suffix.
	 */
	private static final String pairs[] = new String[] {"pair01","pair02","pair03","pair04","pair05","pair06","pair07",
														"pair08","pair09","pair10","pair11","pair12","pair13","pair14",
														"pair15","pair16","pair17","pair18","pair19",
														"pair20","pair21","pair22","pair23","pair24","pair25","pair26",
														"pair27","pair28","pair29","pair30","pair31","pair32","pair33",
														"pair34","pair35","pair36"};
	private static final String suffix = ".txt";
	/**
	 * Each base name is followed by its inverted name, so the array is twice as long as pairs; for
	 * i=0, slots 0 and 1 hold pair01 and pair01inv.
	 */
	private String[] pairsPLUSinvertedpairs;
	/**
	 * Holds the two model names of a pair in order; the inverted name holds the same two names
	 * swapped.
	 */
	private Map<String,Pair<String,String>> pair2models;
	/**
	 * Sets of left,right correspondences, so a line repeated in a file counts only once.
	 */
	private Map<String,Set<Pair<String,String>>> pair2mapping;
	private int unmatched = 0;

	public TestTransitivity() {
		pair2models = new HashMap<String,Pair<String,String>>();
		pair2mapping = new HashMap<String,Set<Pair<String,String>>>();
		pairsPLUSinvertedpairs = new String[pairs.length + pairs.length];
		for (int i=0; i<pairs.length; i++) {
			pairsPLUSinvertedpairs[2*i] = pairs[i];
			pairsPLUSinvertedpairs[2*i+1] = pairs[i] + "inv";
		}
	}

	/**
	 * Fills both the plain and the inverted entries at once, so compare can use either direction
	 * without reading the file again.
	 */
	public void readpairs(String modelpair) {
		try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(prefix+modelpair+suffix), "UTF-16"))) {
		String model1 = br.readLine();
		String model2 = br.readLine();
		pair2models.put(modelpair, new Pair<String,String>(model1,model2));
		pair2models.put(modelpair + "inv",new Pair<String,String>(model2,model1));
		Set<Pair<String,String>> mapping = new HashSet<Pair<String,String>>();
		Set<Pair<String,String>> invmapping = new HashSet<Pair<String,String>>();
		String line = br.readLine();
		while (line != null) {
			// The last comma splits the line, so the left part may itself contain commas. A line
			// without a comma gives -1 here, and the substring call then throws: the pair is
			// reported and, having no mapping, left out of compare.
			int separator = line.lastIndexOf(',');
			String left = line.substring(0,separator).trim();
			String right = line.substring(separator+1).trim();
			mapping.add(new Pair<String,String>(left,right));
			// A file line a,b becomes b,a under the inverted name.
			invmapping.add(new Pair<String,String>(right,left));
			line = br.readLine();
		}
		pair2mapping.put(modelpair, mapping);
		pair2mapping.put(modelpair + "inv", invmapping);
		} catch (Exception e) {
			System.out.println(modelpair);
			e.printStackTrace();
		}
	}

	/**
	 * Composes x with y: each mx from a to b and my from b to c gives a to c, which must appear in
	 * z. Example: mx = (a,b) and my = (b,c) need (a,c) in z; if z lacks it, one line is printed
	 * and unmatched rises by one. A missing a,c reached through two different middle elements
	 * counts twice.
	 */
	public void checktransitive(String x, String y, String z) {
		for (Pair<String,String> mx: pair2mapping.get(x)) {
			for (Pair<String,String> my: pair2mapping.get(y)) {
				if (Pair.get2(mx).equals(Pair.get1(my))) {
					boolean found = false;
					for (Pair<String,String> mz: pair2mapping.get(z)) {
						if (Pair.get1(mx).equals(Pair.get1(mz)) && Pair.get2(my).equals(Pair.get2(mz)))
							found = true;
					}
					if (!found) {
						System.out.print("Unmatched transitivity in "+z+" based on "+x+"-"+y+": "+mx+" - "+my+" = ");
						System.out.println(Pair.get1(mx)+","+Pair.get2(my));
						unmatched++;
					}
				}
			}
		}
	}

	/**
	 * Only base names are read here; readpairs adds each inverted entry itself.
	 */
	public void read() {
		for (String pair: pairs)
			readpairs(pair);
	}

	public void compare() {
		for (String x: pairsPLUSinvertedpairs) {
			for (String y: pairsPLUSinvertedpairs) {
				for (String z: pairs) {
					// All three names must differ, and each must have a mapping, which a failed
					// read leaves out.
					if (!x.equals(y) && !x.equals(z) && !y.equals(z) && pair2mapping.containsKey(x) && pair2mapping.containsKey(y) && pair2mapping.containsKey(z)) {
						Pair<String,String> px = pair2models.get(x);
						Pair<String,String> py = pair2models.get(y);
						Pair<String,String> pz = pair2models.get(z);
						// Only distinct triples where x goes A to B, y goes B to C and z goes A to
						// C are checked. x and y may be read inverted; z need not, as its inverse
						// repeats the same check.
						if (Pair.get2(px).equals(Pair.get1(py)) && Pair.get1(px).equals(Pair.get1(pz)) && Pair.get2(py).equals(Pair.get2(pz)))
							checktransitive(x,y,z);
					}
				}
			}
		}
	}

	public void printunmatched() {
		System.out.println(unmatched);
	}

	public static void main(String[] args) {
		TestTransitivity tt = new TestTransitivity();
		tt.read();
		tt.compare();
		tt.printunmatched();
	}

}
