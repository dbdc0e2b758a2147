/*
 * Builds and memoizes behavioural profiles in one shared instance; getBPForGraph computes a
 * profile only the first time a graph is asked for. computeBP turns the graph into a net with one
 * labelled transition per vertex joined by silent steps, puts one token on the start place, has
 * jbpt derive the relation set over the labelled transitions, and abstracts it to labels.
 */
package matching.bp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.rennovo.tm.is.graph.Graph;

import org.jbpt.alignment.LabelEntity;
import org.jbpt.bp.RelSet;
import org.jbpt.bp.RelSetLabelAbstractor;
import org.jbpt.bp.construct.BPCreatorNet;
import org.jbpt.petri.NetSystem;
import org.jbpt.petri.Node;
import org.jbpt.petri.Place;
import org.jbpt.petri.Transition;

/**
 * Behavioural profiles of graphs over their vertex labels, built once per graph.
 * <p>
 * A graph keeps which activity directly precedes which, but not whether a split runs its branches
 * in parallel or picks one. The profile is taken of the workflow net in which each vertex is a
 * transition and every edge is a choice: vertex v runs from place in(v) to place out(v), a silent
 * transition leads from out(u) to in(v) for each edge (u,v), and from the start place to in(v) and
 * from out(v) to the end place for each vertex v, so that a run may begin and end anywhere, also in
 * a graph whose every vertex has a predecessor. So two vertices are in order if a path leads from
 * one to the other only, interleave if paths lead both ways, and are exclusive otherwise.
 */
public class BPCache {

	private static BPCache instance = null;

	/**
	 * Entries are never removed, so each profiled graph stays in the map as long as the cache
	 * lives.
	 */
	private Map<Graph, RelSet<NetSystem, LabelEntity>> profiles = new HashMap<Graph, RelSet<NetSystem, LabelEntity>>();

	public static BPCache getInstance() {
		if (instance == null) {
			instance = new BPCache();
		}
		return instance;
	}

	public RelSet<NetSystem, LabelEntity> getBPForGraph(Graph g) {
		if (!profiles.containsKey(g)) {
			profiles.put(g, computeBP(g));
		}
		return profiles.get(g);
	}

	private RelSet<NetSystem, LabelEntity> computeBP(Graph g) {
		NetSystem net = new NetSystem();
		Place start = new Place();
		Place end = new Place();
		net.addPlace(start);
		Map<Integer, Place> in = new HashMap<Integer, Place>();
		Map<Integer, Place> out = new HashMap<Integer, Place>();
		List<Node> activities = new ArrayList<Node>();
		
		for (Integer v : g.getVertices()) {
			// Only these vertex transitions go into activities, so the silent steps never appear
			// in the profile.
			Transition t = new Transition(g.getLabel(v));
			in.put(v, new Place());
			out.put(v, new Place());
			net.addFlow(in.get(v), t);
			net.addFlow(t, out.get(v));
			activities.add(t);
			addSilentStep(net, start, in.get(v));
			addSilentStep(net, out.get(v), end);
		}
		// Edges come in a second pass because the successor's in place must already exist in the
		// map.
		for (Integer v : g.getVertices()) {
			for (Integer w : g.getSuccessorsOfVertex(v)) {
				addSilentStep(net, out.get(v), in.get(w));
			}
		}
		// One token on start is the initial marking from which the relation set is derived.
		net.putTokens(start, 1);
		
		return RelSetLabelAbstractor.abstractRelSetToLabels(BPCreatorNet.getInstance().deriveRelationSet(net, activities));
	}

	private void addSilentStep(NetSystem net, Place from, Place to) {
		// A transition made without a label serves as the silent step.
		Transition t = new Transition();
		net.addFlow(from, t);
		net.addFlow(t, to);
	}
}
