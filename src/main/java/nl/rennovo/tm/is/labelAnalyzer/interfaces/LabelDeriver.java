/*
 * Declares label parsing: processLabel takes an activity and its label style, and three
 * no-argument methods expose the actions, business objects and addition.
 */
package nl.rennovo.tm.is.labelAnalyzer.interfaces;

import java.util.ArrayList;

import nl.rennovo.tm.is.labelAnalyzer.structure.Activity;

public interface LabelDeriver {
    void processLabel(Activity activity, String labelStyle);

    ArrayList<String> returnActions();

    ArrayList<String> returnBusinessObjects();

    String returnAddition();
}
