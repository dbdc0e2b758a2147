/*
 * Tunes a vector of numeric parameters by hill climbing: each round runs "java -jar ntom.jar"
 * child processes on copies of the seed with one variable stepped up or down, and keeps the step
 * that beats maxscore. Up to nrSpawns children run at once, and each child is keyed by the index
 * of its variable. StreamGobbler threads read each child's output and store its score through
 * setSpawnResult, and waitForSpawn reads that score after the child exits. doseed is called
 * repeatedly until the state machine passes FINEST without gain and sets done.
 */
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Spawner {

	/**
	 * In ROUGH every improving variable moves at once, while in FINE and FINEST only the single
	 * best variable moves; a round without gain advances the state.
	 */
	public static enum State {ROUGH,FINE,FINEST};
	
	private int nrVars;
	/**
	 * These indices range over [0,10] and step by 1.0, while all others range over [0,1].
	 */
	private int[] oneVars = {1,3};
	private double[] varplusres;
	private double[] varminres;
	private double[] factor;
	private State state;
	double maxscore; // start with 0.0
	private static final int nrSpawns = 7;
	private Map<Integer,Process> spawns = new HashMap<Integer,Process>();
	/**
	 * Concurrent because gobbler threads write scores while the main thread reads them.
	 */
	private Map<Integer,Double> spawnResults = new ConcurrentHashMap<Integer,Double>();
	private Map<Integer,StreamGobbler> outputGobblers = new HashMap<Integer,StreamGobbler>();
	private Runtime rt = Runtime.getRuntime();
	private boolean done;
	private String group;
	private String matcher;
	
	public void setRoughFactor() {
		factor = new double[nrVars];
		for (int i = 0; i < nrVars; i++) factor[i] = 0.1;
		// Applied after the loop, so indices 1 and 3 end with step 1.0; nrVars must already be set
		// by initSeed.
		for (int j: oneVars) factor[j] = 1.0;
	}
	public void setFineFactor() {
		factor = new double[nrVars];
		for (int i = 0; i < nrVars; i++) factor[i] = 0.05;
		for (int j: oneVars) factor[j] = 1.0;
	}

	public double[] randomSeed() {
		double[] result = new double[nrVars];
		for (int i = 0; i < nrVars; i++) result[i] = Math.random();
		for (int j: oneVars) result[j] *= 10;
		return result;
	}
	
	public double[] initSeed(double[] seed) {
		// Sets nrVars for every other method, so it must run before the factor setters and getcmd.
		nrVars = seed.length;
		double[] result = new double[nrVars];
		for (int i = 0; i < nrVars; i++) result[i] = seed[i];
		return result;
	}

	public String seedToString(double[] seed) {
		String result = "[";
		for (int i = 0; i < seed.length; i++) {
			result += Double.toString(seed[i]);
			if (i < seed.length-1) result += ",";
		}
		result += "]";
		return result;
	}

	public boolean seedChecks(double[] seed) {
		boolean checks = true;
		int i = 0;
		while (checks && i < nrVars) {
			checks = checks && seed[i] >= 0;
			boolean isOne = false;
			int j = 0;
			while (!isOne && j < oneVars.length) {
				isOne = oneVars[j] == i;
				j++;
			}
			
			// For example, seed[1]=9.5 plus step 1.0 gives 10.5 > 10.0 and fails, and seed[0]=0.98
			// plus 0.1 gives 1.08 > 1.0 and fails.
			checks = checks && (isOne ? seed[i] <= 10.0 : seed[i] <= 1.0);
			i++;
		}
		return checks;
	}

	public double[] deepcopy(double[] seed) {
		double[] result = new double[seed.length];
		for (int i = 0; i < seed.length; i++) result[i] = seed[i];
		return result;
	}

	public void setSpawnResult(int spawnId, double result) {
		spawnResults.put(spawnId, result);
	}
	
	public void spawn(int spawnId, String[] cmd) {
		// Preset to 0.0, so a child that prints no score line counts as no gain.
		spawnResults.put(spawnId,0.0);
		try {
			Process p = rt.exec(cmd);
			spawns.put(spawnId,p);
			// any error message?
            StreamGobbler errorGobbler = new 
                StreamGobbler(p.getErrorStream(), "ERROR", spawnId, this);            
            // any output?
            StreamGobbler outputGobbler = new 
                StreamGobbler(p.getInputStream(), "OUTPUT", spawnId, this);
            // kick them off
            errorGobbler.start();
            outputGobbler.start();
            // Only the output gobbler is kept, because waitForSpawn joins it to be sure the score
            // has been stored before reading.
            outputGobblers.put(spawnId, outputGobbler);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
	
	
	public double waitForSpawn(int spawnId) {
		try {
			spawns.get(spawnId).waitFor();
			// the score is set by the output gobbler, once it has read the child's last line
			outputGobblers.get(spawnId).join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return spawnResults.get(spawnId);
	}
	
	public double[] doseed(double[] seed) {
		// first build the results for each variable...
		varplusres = new double[nrVars];
		for (int i = 0; i < nrVars; i++) varplusres[i] = 0.0;
		varminres = new double[nrVars];
		for (int i = 0; i < nrVars; i++) varminres[i] = 0.0;
		int vartocheck = 0;
		while (vartocheck < nrVars) {
			Set<Integer> varsChecking = new HashSet<Integer>();
			// At most nrSpawns children run at once; with 15 variables the batches are 0-6, 7-13
			// and 14.
			for (int i = 0; i < nrSpawns && vartocheck < nrVars; i++, vartocheck++) {
				double[] newseed = deepcopy(seed);
				newseed[vartocheck] = seed[vartocheck]+factor[vartocheck];
				// A step out of range is never run and keeps result 0.0, so it cannot beat a
				// maxscore of 0.0 or more.
				if (seedChecks(newseed)) {
					spawn(vartocheck,getcmd(newseed));
					varsChecking.add(vartocheck);
				}
			}
			
			for (int v: varsChecking) {
				varplusres[v] = waitForSpawn(v);
			}
			
		}
		// The minus phase reuses the same spawn ids, replacing the plus-phase entries in the maps.
		vartocheck = 0;
		while (vartocheck < nrVars) {
			Set<Integer> varsChecking = new HashSet<Integer>();
			for (int i = 0; i < nrSpawns && vartocheck < nrVars; i++, vartocheck++) {
				double[] newseed = deepcopy(seed);
				newseed[vartocheck] = seed[vartocheck]-factor[vartocheck];
				if (seedChecks(newseed)) {
					spawn(vartocheck,getcmd(newseed));
					varsChecking.add(vartocheck);
				}
			}
			
			for (int v: varsChecking) {
				varminres[v] = waitForSpawn(v);
			}
		}

		double[] newroughseed = deepcopy(seed);
		double[] newfineseed = deepcopy(seed);
		// now find the one to increase.
		double newmaxscore = maxscore;
		boolean increasing = false;
		int bestvar = -1;
		for (int i = 0; i < nrVars; i++) {
			if (varplusres[i] > newmaxscore) {
				newmaxscore = varplusres[i];
				increasing = true;
				bestvar = i;
			}
			// Checked after the plus result, so minus wins only if it is strictly higher; on a tie
			// the plus direction stays chosen.
			if (varminres[i] > newmaxscore) {
				newmaxscore = varminres[i];
				increasing = false;
				bestvar = i;
			}
			// take largest scoring rough step
			if (Math.max(varminres[i],varplusres[i]) > maxscore) {
				if (varplusres[i] > varminres[i]) { newroughseed[i] += factor[i]; }
				else { newroughseed[i] -= factor[i]; }
			}
		}
		// take the best step for the fined seed
		if (bestvar != -1) {
			// The fine seed changes only the one variable whose step gave the highest score.
			newfineseed[bestvar] += (increasing ? factor[bestvar] : -factor[bestvar]);
		}
		if (bestvar != -1) {
			// continue this state, maxscore has been improved
			maxscore = newmaxscore;
			if (state == State.ROUGH) {
				System.out.println("CONT ROUGH: "+seedToString(seed)+" ==> "+seedToString(newroughseed)+" -- ("+maxscore+")");
				return newroughseed;
			} else {
				System.out.println("CONT FINE: "+seedToString(seed)+" ==> "+seedToString(newfineseed)+" -- ("+maxscore+")");
				return newfineseed;
			}
		} else {
			// switch the state on the seed, but keep the current seed and maxscore
			if (state == State.ROUGH) {
				System.out.println("SWITCH FINE: "+seedToString(seed)+" -- ("+maxscore+")");
				state = State.FINE;
				return seed;
			} else if (state == State.FINE) {
				System.out.println("SWITCH FINEST: "+seedToString(seed)+" -- ("+maxscore+")");
				state = State.FINEST;
				// Variables other than 1 and 3 now step by 0.05 instead of 0.1.
				setFineFactor();
				return seed;
			} else {
				System.out.println("LOCAL OPTIMUM: "+seedToString(seed)+" -- ("+maxscore+")");
				state = State.ROUGH;
				setRoughFactor(); // set back to rough level
				maxscore = 0.0;
				done = true;
				// domodels stops on done, so this random seed is not used by it.
				return randomSeed();
			}
		}
	}
	
	public String[] getcmd(double[] seed) {
		// Layout is java, -jar, the jar, matcher, group, then one argument per variable, which
		// needs seed.length to equal nrVars.
		String[] cmd = new String[nrVars+5];
		cmd[0] = "java";
		cmd[1] = "-jar";
		cmd[2] = "ntom.jar";
		cmd[3] = matcher;
		cmd[4] = group;
		for (int i = 0; i < seed.length; i++) cmd[5+i] = Double.toString(seed[i]);
		return cmd;
	}
	
	public static void domodels(String group, String matcher, double[] initseed) {
		Spawner sp = new Spawner();
		double[] seed = sp.initSeed(initseed);
		sp.setRoughFactor();
		// Starts in FINE with rough steps, so the first round without gain switches straight to
		// FINEST.
		sp.state = State.FINE;
		sp.maxscore = 0.0;
		sp.done = false;
		sp.group = group;
		sp.matcher = matcher;
		while (!sp.done) {
			seed = sp.doseed(seed);
		}
	}
	
	public static void main(String[] args) {
		System.out.println("D GALL:");
		double[] gdseed = new double[] {0.5,5.0,0.5,1.0,0.7,0.3,0.4,0.7,0.6,0.7,0.13,0.4,0.7,0.3,0.9};
		domodels("GALL","D",gdseed);
		System.out.println("D G13:");
		domodels("G13","D",gdseed);
		System.out.println("D G415:");
		domodels("G415","D",gdseed);
		System.out.println("D G1620:");
		domodels("G1620","D",gdseed);
	}
}
