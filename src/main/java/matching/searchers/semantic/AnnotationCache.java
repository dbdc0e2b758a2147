/*
 * Holds one process-wide instance that memoizes annotations per graph and per ordered pair of
 * graphs. Entries are never removed or refreshed, so a later change to SemanticLanguage's
 * categorizer or deriver, or to a graph's labels, has no effect on a graph that was already
 * annotated. Graphs are map keys, so lookups depend on Graph's equals and hashCode.
 */
package matching.searchers.semantic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.labelAnalyzer.Transformer;
import nl.rennovo.tm.is.labelAnalyzer.interfaces.SemanticLanguage;
import nl.rennovo.tm.is.labelAnalyzer.structure.Activity;

import norsaVan.dataModel.AnnotatedActivity;

/**
 * The annotated activities of graphs, keyed by raw vertex label: each graph's labels are
 * categorized and derived once, in the language SemanticLanguage gives at that time.
 */
public class AnnotationCache {

	/**
	 * Created lazily by the first call to getInstance.
	 */
	private static AnnotationCache instance = null;

	private Map<Graph, HashMap<String, AnnotatedActivity>> graphAnnotations = new HashMap<Graph, HashMap<String, AnnotatedActivity>>();
	/**
	 * Keyed first by g1, then by g2. Order matters: (g1, g2) and (g2, g1) are stored separately,
	 * and in each the second graph's annotation wins for a label both graphs share.
	 */
	private Map<Graph, Map<Graph, HashMap<String, AnnotatedActivity>>> pairAnnotations = new HashMap<Graph, Map<Graph, HashMap<String, AnnotatedActivity>>>();

	public static AnnotationCache getInstance() {
		if (instance == null) {
			instance = new AnnotationCache();
		}
		return instance;
	}

	public HashMap<String, AnnotatedActivity> getAnnotationMap(Graph g) {
		// The graph is wrapped in a one-element collection, so its label style is judged from this
		// graph's labels alone.
		if (!graphAnnotations.containsKey(g)) {
			ArrayList<Graph> graphs = new ArrayList<Graph>();
			graphs.add(g);
			ArrayList<ArrayList<Activity>> modelCollection = Transformer.getGraphsAsModelCollection(graphs);
			HashMap<String, String> allocation = SemanticLanguage.getLabelCategorizer().getLabelStyle(modelCollection);
			graphAnnotations.put(g, Transformer.getFlatAnnotationMap(allocation, modelCollection, SemanticLanguage.getLabelDeriver()));
		}
		return graphAnnotations.get(g);
	}

	/**
	 * The labels of both graphs; a label found in both has one annotation, as labels are
	 * annotated alone.
	 */
	public HashMap<String, AnnotatedActivity> getAnnotationMap(Graph g1, Graph g2) {
		if (!pairAnnotations.containsKey(g1)) {
			pairAnnotations.put(g1, new HashMap<Graph, HashMap<String, AnnotatedActivity>>());
		}
		Map<Graph, HashMap<String, AnnotatedActivity>> annotationsWithG1 = pairAnnotations.get(g1);
		if (!annotationsWithG1.containsKey(g2)) {
			// Copies g1's map so the per-graph cache entry is not changed by the putAll below;
			// putAll then lets g2's annotation replace g1's for any shared label.
			HashMap<String, AnnotatedActivity> annotations = new HashMap<String, AnnotatedActivity>(getAnnotationMap(g1));
			annotations.putAll(getAnnotationMap(g2));
			annotationsWithG1.put(g2, annotations);
		}
		return annotationsWithG1.get(g2);
	}
}
