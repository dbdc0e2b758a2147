/*
 * Turns graphs into lists of label activities and then into a map from original label to its
 * annotation. getGraphsAsModelCollection builds one activity list per graph; getFlatAnnotationMap
 * feeds those lists to a label deriver with styles looked up by original label, such as the map a
 * label categorizer returns.
 */
package nl.rennovo.tm.is.labelAnalyzer;

import java.util.ArrayList;
import java.util.HashMap;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.labelAnalyzer.interfaces.LabelDeriver;
import nl.rennovo.tm.is.labelAnalyzer.structure.Activity;

import norsaVan.dataModel.AnnotatedActivity;
import norsaVan.support.Cleaner;

public class Transformer {
	
	public static ArrayList<ArrayList<Activity>> getGraphsAsModelCollection(ArrayList<Graph> graphs){
		
		ArrayList<ArrayList<Activity>> modelCollection = new ArrayList<ArrayList<Activity>>();
		
		for (Graph g: graphs){
			ArrayList<Activity> model = new ArrayList<Activity>();
			for(Integer v: g.getVertices()){
				String label = g.getLabel(v);
				// The activity gets the raw label, its cleaned form, an empty third value and the
				// list it belongs to.
				Activity activity = new Activity(label, Cleaner.cleanLabel(label), "" , model);
				model.add(activity);				
			}
			
			modelCollection.add(model);
		}
		
		return modelCollection;
	}
	
	public static HashMap<String, AnnotatedActivity> getFlatAnnotationMap(HashMap<String, String> allocation, ArrayList<ArrayList<Activity>> modelCollection, 
	LabelDeriver lDeriver){

		HashMap<String, AnnotatedActivity> annotatedActivities = new HashMap<String, AnnotatedActivity>();

		for (ArrayList<Activity> model: modelCollection) { 
			for (Activity aLabel : model) {
				// The deriver keeps its results between calls, so they are read right after
				// processLabel and before the next activity.
				lDeriver.processLabel(aLabel, allocation.get(aLabel.getOLabel()));
				String action = "";
				if (lDeriver.returnActions().size() > 0)
					 action = lDeriver.returnActions().get(0);
				String businessObject = "";
				if (lDeriver.returnBusinessObjects().size() > 0)
					 businessObject = lDeriver.returnBusinessObjects().get(0);
				AnnotatedActivity annoActivity = new AnnotatedActivity(aLabel.getOLabel(), action, businessObject, lDeriver.returnAddition(),"");
				// Keyed by original label, so a label repeated across graphs keeps its last
				// annotation; only the first action and first business object survive, or empty
				// strings when none.
				annotatedActivities.put(aLabel.getOLabel(), annoActivity);
			}
		}
		return annotatedActivities;
	}

}
