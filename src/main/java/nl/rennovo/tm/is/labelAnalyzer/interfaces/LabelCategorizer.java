/*
 * Declares how a label style is found, either for a single activity or as a string-keyed map for
 * nested lists of activities.
 */
package nl.rennovo.tm.is.labelAnalyzer.interfaces;

import java.util.ArrayList;
import java.util.HashMap;

import nl.rennovo.tm.is.labelAnalyzer.structure.Activity;

public interface LabelCategorizer {
    public String getLabelStyle(Activity activity);
    public HashMap<String, String> getLabelStyle(ArrayList<ArrayList<Activity>> activities);
}
