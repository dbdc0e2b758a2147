/*
 * Holds a directed multigraph whose vertices are numbered 0, 1, 2… in the order they are added,
 * each with a changeable attribute map, and whose edges are pairs kept in a MultiSet, so
 * duplicates count. It can be built from a PTNet by keeping the labelled transitions, and it
 * answers neighbour, source and sink queries by scanning all edges. The rest supports fragment
 * analysis of an edge set F: boundaryNodes, entryNodes and exitNodes classify F's nodes against
 * the edges outside F, and separationClasses and the bond methods split F into pieces joined only
 * at boundary nodes.
 */
package nl.rennovo.tm.is.graph;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import com.mallardsoft.tuple.Pair;

import nl.rennovo.tm.is.maths.MultiSet;
import nl.rennovo.tm.is.ptnet.PTNet;
import nl.rennovo.tm.is.ptnet.Transition;

/**
 * A directed multigraph on consecutive integer vertices. Each vertex has string attributes; its
 * label is the attribute "label". Graphs are compared by identity, since they are cache keys and
 * change after they are built.
 */
public class Graph
{
	public static final String LABEL = "label";

	/**
	 * Only ever incremented and no method removes vertices, so ids stay unique and consecutive.
	 */
	private int nextVertex = 0;
	/**
	 * A TreeMap, so iteration, and with it getVertex's first match, follows ascending vertex
	 * order.
	 */
	private Map<Integer, Map<String, String>> attributes = new TreeMap<Integer, Map<String, String>>();
	private MultiSet<Pair<Integer, Integer>> edges = new MultiSet<Pair<Integer, Integer>>();

	public Graph()
	{
	}

	/**
	 * The graph of the net's activities: one vertex per transition that is neither silent nor
	 * unlabelled, with the transition's attributes, and an edge t'->t for every activity t' that
	 * directly precedes t through places and unlabelled transitions.
	 */
	public Graph(PTNet ptnet)
	{
		Set<Transition> toSkip = new HashSet<Transition>();
		Map<Transition, Integer> vertexOf = new HashMap<Transition, Integer>();
		for (Transition t : ptnet.transitions())
		{
			if (t.getName().equals(Transition.SILENT_LABEL) || t.getName().length() == 0)
			{
				toSkip.add(t);
			} else
			{
				Integer v = addVertex(t.getName());
				for (Map.Entry<String, String> kv : ptnet.getAttributes(t).entrySet())
				{
					// The net's attributes are set after the label, so a "label" attribute of the
					// net replaces the transition name.
					setAttributeValue(v, kv.getKey(), kv.getValue());
				}
				vertexOf.put(t, v);
			}
		}
		// Edges are added only after every vertex exists, since a predecessor may be reached later
		// in the first loop.
		for (Map.Entry<Transition, Integer> e : vertexOf.entrySet())
		{
			for (Transition pre : ptnet.inputTransitionsFor(e.getKey(), toSkip))
			{
				addEdge(vertexOf.get(pre), e.getValue());
			}
		}
	}

	public Integer addVertex()
	{
		// Post-increment: the first vertex is 0, the next 1.
		Integer v = nextVertex++;
		attributes.put(v, new HashMap<String, String>());
		return v;
	}

	public Integer addVertex(String label)
	{
		Integer v = addVertex();
		setAttributeValue(v, LABEL, label);
		return v;
	}

	/**
	 * Parallel edges are kept: adding the same edge twice makes two edges.
	 */
	public Pair<Integer, Integer> addEdge(Integer source, Integer target)
	{
		Pair<Integer, Integer> e = new Pair<Integer, Integer>(source, target);
		edges.add(e);
		return e;
	}

	public MultiSet<Pair<Integer, Integer>> getEdges()
	{
		return edges;
	}

	public Set<Integer> getVertices()
	{
		// A fresh sorted copy, so callers may change it without touching the graph.
		return new TreeSet<Integer>(attributes.keySet());
	}

	public String getLabel(Integer v)
	{
		return getAttributeValue(v, LABEL);
	}

	public Collection<String> getLabels(Set<Integer> vertices)
	{
		Collection<String> result = new LinkedList<String>();
		for (Integer v : vertices)
		{
			// Unlabelled vertices add null, and the list keeps duplicate labels, one entry per
			// vertex.
			result.add(getLabel(v));
		}
		return result;
	}

	/**
	 * The vertex with exactly this label, or Integer.MAX_VALUE if there is none.
	 */
	public Integer getVertex(String label)
	{
		for (Map.Entry<Integer, Map<String, String>> e : attributes.entrySet())
		{
			// Calling equals on the argument means label must not be null; vertices without a
			// label never match.
			if (label.equals(e.getValue().get(LABEL)))
				return e.getKey();
		}
		return Integer.MAX_VALUE;
	}

	public String getAttributeValue(Integer v, String attribute)
	{
		// Works only on vertices already added; for an unknown id attributes.get gives null and
		// the call throws NullPointerException.
		return attributes.get(v).get(attribute);
	}

	public void setAttributeValue(Integer v, String attribute, String value)
	{
		attributes.get(v).put(attribute, value);
	}

	public Map<String, String> getAttributes(Integer v)
	{
		// The live map, not a copy: changes go straight into the graph.
		return attributes.get(v);
	}

	public Set<Integer> getPredecessorsOfVertex(Integer v)
	{
		Set<Integer> result = new TreeSet<Integer>();
		// Scans every edge, so each call costs one pass over the edges; parallel edges yield a
		// predecessor once because the result is a set.
		for (Pair<Integer, Integer> e : edges)
		{
			if (Pair.get2(e).equals(v))
				result.add(Pair.get1(e));
		}
		return result;
	}

	public Set<Integer> getSuccessorsOfVertex(Integer v)
	{
		Set<Integer> result = new TreeSet<Integer>();
		for (Pair<Integer, Integer> e : edges)
		{
			if (Pair.get1(e).equals(v))
				result.add(Pair.get2(e));
		}
		return result;
	}

	/**
	 * Vertices without incoming edges.
	 */
	public Set<Integer> sourceNodes()
	{
		// Starts from all vertices and strikes out each edge target; an isolated vertex is
		// therefore both a source and a sink.
		Set<Integer> result = new HashSet<Integer>(getVertices());
		for (Pair<Integer, Integer> e : edges)
		{
			result.remove(Pair.get2(e));
		}
		return result;
	}

	/**
	 * Vertices without outgoing edges.
	 */
	public Set<Integer> sinkNodes()
	{
		Set<Integer> result = new HashSet<Integer>(getVertices());
		for (Pair<Integer, Integer> e : edges)
		{
			result.remove(Pair.get1(e));
		}
		return result;
	}

	private static Set<Integer> nodesOf(Collection<Pair<Integer, Integer>> F)
	{
		Set<Integer> result = new HashSet<Integer>();
		for (Pair<Integer, Integer> e : F)
		{
			result.add(Pair.get1(e));
			result.add(Pair.get2(e));
		}
		return result;
	}

	/**
	 * The edges of the graph that are not in F, counting parallel edges.
	 */
	private MultiSet<Pair<Integer, Integer>> edgesOutside(MultiSet<Pair<Integer, Integer>> F)
	{
		// Removes one copy per occurrence in F; e.g. with edge (1,2) twice in the graph and once
		// in F, one (1,2) remains.
		MultiSet<Pair<Integer, Integer>> result = new MultiSet<Pair<Integer, Integer>>(edges);
		for (Pair<Integer, Integer> e : F)
		{
			result.remove(e);
		}
		return result;
	}

	/**
	 * Nodes of F that also touch an edge outside F, or that are a source or sink of the graph.
	 */
	public Set<Integer> boundaryNodes(MultiSet<Pair<Integer, Integer>> F)
	{
		// E.g. for the path 0->1->2->3 and F={(1,2),(2,3)}: the outside edge (0,1) touches 1 and 3
		// is a sink, so the union is {0,1,3}, and keeping only F's nodes gives {1,3}.
		Set<Integer> inner = nodesOf(F);
		Set<Integer> result = new HashSet<Integer>(nodesOf(edgesOutside(F)));
		result.addAll(sourceNodes());
		result.addAll(sinkNodes());
		result.retainAll(inner);
		return result;
	}

	/**
	 * Boundary nodes with no incoming edge in F, or all of whose outgoing edges are in F.
	 */
	public Set<Integer> entryNodes(MultiSet<Pair<Integer, Integer>> F)
	{
		return entriesOrExits(F, true);
	}

	/**
	 * Boundary nodes with no outgoing edge in F, or all of whose incoming edges are in F.
	 */
	public Set<Integer> exitNodes(MultiSet<Pair<Integer, Integer>> F)
	{
		return entriesOrExits(F, false);
	}

	private Set<Integer> entriesOrExits(MultiSet<Pair<Integer, Integer>> F, boolean entries)
	{
		// Computed once before the loop, since it does not depend on n.
		MultiSet<Pair<Integer, Integer>> outside = edgesOutside(F);
		Set<Integer> result = new HashSet<Integer>();
		for (Integer n : boundaryNodes(F))
		{
			boolean inInF = false;
			for (Pair<Integer, Integer> e : F)
			{
				// Both flag loops scan whole edge lists, so each boundary node costs a pass over F
				// and over the outside edges.
				inInF |= (entries ? Pair.get2(e) : Pair.get1(e)).equals(n);
			}
			boolean outOutside = false;
			for (Pair<Integer, Integer> e : outside)
			{
				outOutside |= (entries ? Pair.get1(e) : Pair.get2(e)).equals(n);
			}
			if (!inInF || !outOutside)
				result.add(n);
		}
		return result;
	}

	/**
	 * F is a fragment when it has exactly two boundary nodes, one of them its only entry and the
	 * other its only exit.
	 */
	public boolean isFragment(MultiSet<Pair<Integer, Integer>> F)
	{
		Set<Integer> entries = entryNodes(F);
		Set<Integer> exits = exitNodes(F);
		// All three sets are computed afresh; !entries.equals(exits) rules out one node being both
		// the entry and the exit.
		return boundaryNodes(F).size() == 2 && entries.size() == 1 && exits.size() == 1 && !entries.equals(exits);
	}

	/**
	 * Splits F into classes of edges that are connected without passing through a boundary node
	 * of F.
	 */
	public MultiSet<MultiSet<Pair<Integer, Integer>>> separationClasses(MultiSet<Pair<Integer, Integer>> F)
	{
		Set<Integer> boundary = boundaryNodes(F);
		MultiSet<MultiSet<Pair<Integer, Integer>>> result = new MultiSet<MultiSet<Pair<Integer, Integer>>>();
		// A working copy: edges leave it as they join a class, so each edge of F, parallel copies
		// included, lands in exactly one class.
		MultiSet<Pair<Integer, Integer>> left = new MultiSet<Pair<Integer, Integer>>(F);
		while (!left.isEmpty())
		{
			MultiSet<Pair<Integer, Integer>> separationClass = new MultiSet<Pair<Integer, Integer>>();
			Set<Integer> reached = new HashSet<Integer>();
			LinkedList<Pair<Integer, Integer>> toDo = new LinkedList<Pair<Integer, Integer>>();
			// Seeds a new class with the first remaining edge; the result is used as an edge, so
			// this is removal by index.
			toDo.add(left.remove(0));
			while (!toDo.isEmpty())
			{
				Pair<Integer, Integer> e = toDo.removeFirst();
				separationClass.add(e);
				for (Integer n : new Integer[] { Pair.get1(e), Pair.get2(e) })
				{
					// Only inner nodes spread a class, so two edges that share only a boundary
					// node end in different classes; reached keeps a node from being expanded
					// twice.
					if (!boundary.contains(n) && reached.add(n))
					{
						// Runs backwards so removing at i does not shift the indexes still to
						// visit.
						for (int i = left.size() - 1; i >= 0; i--)
						{
							if (Pair.get1(left.get(i)).equals(n) || Pair.get2(left.get(i)).equals(n))
								toDo.add(left.remove(i));
						}
					}
				}
			}
			result.add(separationClass);
		}
		return result;
	}

	/**
	 * The union of the classes that are directed from u to v: no edge of the class enters u or
	 * leaves v.
	 */
	public MultiSet<Pair<Integer, Integer>> maximalPureBond(MultiSet<MultiSet<Pair<Integer, Integer>>> classes, Integer u, Integer v)
	{
		return bond(classes, u, v, true, true);
	}

	/**
	 * The union of the classes in which no edge enters u.
	 */
	public MultiSet<Pair<Integer, Integer>> maximalSemiPureBond(MultiSet<MultiSet<Pair<Integer, Integer>>> classes, Integer u, Integer v)
	{
		return bond(classes, u, v, true, false);
	}

	/**
	 * The union of the classes in which no edge enters u or no edge leaves v.
	 */
	public MultiSet<Pair<Integer, Integer>> maximalDirectedBond(MultiSet<MultiSet<Pair<Integer, Integer>>> classes, Integer u, Integer v)
	{
		return bond(classes, u, v, false, false);
	}

	private MultiSet<Pair<Integer, Integer>> bond(MultiSet<MultiSet<Pair<Integer, Integer>>> classes, Integer u, Integer v, boolean noneIntoU, boolean noneOutOfV)
	{
		MultiSet<Pair<Integer, Integer>> result = new MultiSet<Pair<Integer, Integer>>();
		for (MultiSet<Pair<Integer, Integer>> c : classes)
		{
			Set<Integer> nodes = nodesOf(c);
			// A class that does not touch both u and v is never kept, whatever the flags say.
			if (!nodes.contains(u) || !nodes.contains(v))
				continue;
			boolean intoU = false;
			boolean outOfV = false;
			for (Pair<Integer, Integer> e : c)
			{
				intoU |= Pair.get2(e).equals(u);
				outOfV |= Pair.get1(e).equals(v);
			}
			// E.g. a class with edges (u,x), (x,v) and (v,u) has an edge into u and one out of v,
			// so the pure, semi-pure and directed bonds all drop it.
			boolean keep = noneIntoU ? (!intoU && (!noneOutOfV || !outOfV)) : (!intoU || !outOfV);
			if (keep)
				result.addAll(c);
		}
		return result;
	}

	public String toString()
	{
		return "(" + attributes + "," + edges + ")";
	}
}
