/*
 * For each listed model, loads a PNML net and a text file of expected transition attributes, then
 * reports any mismatches on standard output. The text file is read line by line as blocks
 * separated by blank lines. The first non-blank line of a block is a transition label, and each
 * following line is a keyword, a tab, then a value. Each pair is looked up through
 * findTransitionByLabel and getAttributes. A missing transition, a missing keyword or a differing
 * value is only printed, so these cases never fail the test. Only exceptions from loading or
 * reading make the test fail.
 */
package test;

import java.io.BufferedReader;
import java.io.FileReader;

import junit.framework.TestCase;

import nl.rennovo.tm.is.ptnet.PTNet;

/**
 * Checks that the transition attributes of models loaded from PNML match
 * the expected keyword/value pairs listed in the corresponding text files.
 */
public class TestPTNetAttributes extends TestCase {

	public void testAttributes() throws Exception {
		// Each base name has "_E.pnml" appended for the net and "_E.txt" appended for the expected
		// values.
		String[] modelnames = { 
				"Sam_kapvergunning_DSP", 
				"Sam_kapvergunning_Emmen",
				"Sam_kapvergunning_Zwolle", 
				"Sam_leerlingenvervoer_DSP", 
				"Sam_leerlingenvervoer_Hellendoorn",
				"Sam_leerlingenvervoer_Heusden_2", 
				"phrs_ctrefurbishment_C", 
				"phrs_ctrefurbishment_V", 
				"phrs_procurement_C", 
				"phrs_procurement_V", 
				"phrs_sales_C", 
				"phrs_sales_V", 
				};
		
	 
		
		for (String mname: modelnames){
			System.out.println("MODEL: " + mname);
		
			PTNet ptnettarget = PTNet.loadPNML("./models/taskpairs/" + mname+"_E.pnml");
			// expected labels and keywords
			try (BufferedReader frE = new BufferedReader(new FileReader("./models/taskpairs/Original processes/"+mname+"_E.txt"))) {
		
			String frELineRead = frE.readLine();
			//comparisons per task to check for conflicting keys and values
			String readingTs = null;
	
			
		while(frELineRead != null){
			frELineRead = frELineRead.trim();
			// readingTs is null between blocks; a blank line is skipped there, and any other line
			// becomes the label of a new block.
			if(readingTs == null){
				if(frELineRead.length() != 0){
					//new task starts
					readingTs = frELineRead;

				}
			}else{
				// keywords
				if((frELineRead.length() == 0)){
					// A blank line ends the block, so the next non-blank line is read as a new
					// label.
					readingTs= null;
				}else{
					// keyword (tab) value
					// split in keyword and value and compare 
					String keyword= frELineRead.substring(0, frELineRead.indexOf('\t')).trim();
					String value = frELineRead.substring(frELineRead.indexOf('\t')).trim();
						
						if(ptnettarget.findTransitionByLabel(readingTs)== null){
					
							System.out.println("Transition not found: "+ readingTs);
					}else{
						
					
						if(ptnettarget.findTransitionByLabel(readingTs)== null){
							System.out.println("Keywords not found for transition: "+ readingTs);
						}
					// A null from get means the keyword is absent for that transition; otherwise
					// values are compared with equals, case-sensitively, after trimming.
					if(ptnettarget.getAttributes(ptnettarget.findTransitionByLabel(readingTs)).get(keyword)==null){
							System.out.println("Keyword "+ keyword + " not found for transition: "+ readingTs);
					}
					
				else if(!(ptnettarget.getAttributes(ptnettarget.findTransitionByLabel(readingTs)).get(keyword).equals(value))){
						System.out.println("ERROR - attribute conflict:");
						System.out.println("  attribute value: " + ptnettarget.getAttributes(ptnettarget.findTransitionByLabel(readingTs)).get(keyword));
						System.out.println("  should be value: " + value);
						}
				
					}
				}
			}
					// The next line is read at the end of every pass, so the loop stops at end of
					// file.
					frELineRead = frE.readLine();
				}
			}
		
			}
		}
}
