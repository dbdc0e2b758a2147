/*
 * Holds one activity as an immutable value: both label forms, a description and its model's
 * activity list, which is kept by reference and not copied.
 */
package nl.rennovo.tm.is.labelAnalyzer.structure;

import java.util.ArrayList;

/**
 * An activity of a process model: its original label, its cleaned label, a description and the
 * model it belongs to.
 */
public class Activity {
	private String oLabel;
	private String label;
	private String description;
	private ArrayList<Activity> model;

	public Activity(String oLabel, String label, String description, ArrayList<Activity> model) {
		this.oLabel = oLabel;
		this.label = label;
		this.description = description;
		this.model = model;
	}

	public String getOLabel() {
		return oLabel;
	}

	public String getLabel() {
		return label;
	}

	public String getDescription() {
		return description;
	}

	public ArrayList<Activity> getModel() {
		return model;
	}

	/**
	 * Prints the cleaned label, not the original one.
	 */
	public String toString() {
		return label;
	}
}
