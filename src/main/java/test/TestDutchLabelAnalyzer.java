/*
 * Reads each listed text file one label per line and wraps each label in an Activity. The Dutch
 * categorizer gives the label's style, and the Dutch deriver then processes the label with that
 * style. Label, style, actions, business objects and addition are printed on one tab-separated
 * line. The categorizer must run first because the deriver takes its style as input.
 */
package test;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.sql.SQLException;

import nl.rennovo.tm.is.labelAnalyzer.dutch.DutchLabelCategorizer;
import nl.rennovo.tm.is.labelAnalyzer.dutch.DutchLabelDeriver;
import nl.rennovo.tm.is.labelAnalyzer.structure.Activity;

public class TestDutchLabelAnalyzer {

	/**
	 * Every name in files is appended to this base directory before reading.
	 */
	private static String path = "/users/asmith/Documents/workspace/ntommatching/models/taskpairs/Original processes/";
	private static String[] files = {"Pim_leerlingenvervoer_DSP_T.txt",
		"Pim_leerlingenvervoer_Hellendoorn_T.txt",
		"Pim_kapvergunning_DSP_T.txt",
		"Pim_leerlingenvervoer_Heusden_2_T.txt",
		"Pim_kapvergunning_Zwolle_T.txt",
		"Pim_kapvergunning_Emmen_T.txt"};

	/**
	 * Both fields are set once in main from getInstance, cast to the Dutch classes, and shared by
	 * every analyze call.
	 */
	private static DutchLabelCategorizer dutchAnalyzer;
	private static DutchLabelDeriver dutchDeriver;

	public static void main(String[] args) throws IOException, SQLException, ClassNotFoundException, InstantiationException, IllegalAccessException {

		dutchAnalyzer = (DutchLabelCategorizer) DutchLabelCategorizer.getInstance();
		dutchDeriver = (DutchLabelDeriver) DutchLabelDeriver.getInstance();

		for (String file: files) {
			analyze(path+file);
		}

	}

	/**
	 * Reads with the platform's default encoding; any exception from a line stops the whole run,
	 * since main only declares it.
	 */
	private static void analyze(String file) throws IOException, SQLException, ClassNotFoundException, InstantiationException, IllegalAccessException {
		BufferedReader reader = new BufferedReader(new FileReader(file));
		String label = "";
		while ((label = reader.readLine()) != null) {
			Activity activity = new Activity(label,label,"",null);
			String labelStyle = dutchAnalyzer.getLabelStyle(activity);
			dutchDeriver.processLabel(activity, labelStyle);
			System.out.println(label+"\t"+labelStyle+"\t"+dutchDeriver.returnActions()+"\t"+dutchDeriver.returnBusinessObjects()+"\t"+dutchDeriver.returnAddition());
		}
		reader.close();
	}
}
