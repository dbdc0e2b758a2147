/*
 * Holds a place/transition net: places and transitions keyed by id, a set of arcs with one index
 * by source node and one by target node, string attributes per node, and an initial marking.
 * loadPNML fills a net through a SAX handler, and exportToPNML writes it back in one of two PNML
 * name styles. The arc indexes feed getPre and getPost, and through them the token game
 * (enabledTransitions, fireTransition), the backward search in inputTransitionsFor and the
 * free-choice check. Arcs must go through addArc so that both indexes stay in step with the arc
 * set.
 */
package nl.rennovo.tm.is.ptnet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.collections.CollectionUtils;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public class PTNet
{

	/**
	 * Places keyed by their id, so adding a place whose id is already present replaces the earlier
	 * place.
	 */
	Map<String, Place> places;
	Map<String, Transition> transitions;
	Set<Arc> arcs;
	/**
	 * Arcs grouped by source node and by target node. addArc and removeArc update both maps
	 * together with the arc set, and predecessor, successor and firing lookups read these maps
	 * instead of scanning every arc.
	 */
	Map<Node, Set<Arc>> arcsBySource;
	Map<Node, Set<Arc>> arcsByTarget;
	Marking initialMarking;
	/**
	 * String key/value pairs per node, written into each node's toolspecific block on export.
	 */
	Map<Node, Map<String, String>> attributes;
	private String id;

	/**
	 * Export styles: PNML_PROM writes names in a text element and PNML_PNK in a value element;
	 * exportToPNML rejects any other number.
	 */
	public static int PNML_PROM = 1;
	public static int PNML_PNK = 2;

	public PTNet()
	{
		id = "";
		places = new HashMap<String, Place>();
		transitions = new HashMap<String, Transition>();
		arcs = new HashSet<Arc>();
		arcsBySource = new HashMap<Node, Set<Arc>>();
		arcsByTarget = new HashMap<Node, Set<Arc>>();
		initialMarking = new Marking();
		attributes = new HashMap<Node, Map<String, String>>();
	}

	public static PTNet loadPNML(String fileLocation)
	{
		// Reads with an empty suffix and ISO-8859-1 encoding.
		return loadPNML(fileLocation, "", "ISO-8859-1");
	}

	public static PTNet loadPNML(String fileLocation, String suffix, String encoding)
	{
		PTNet result = new PTNet();
		// The net's id becomes the path of the file it was read from.
		result.setId(fileLocation);

		DefaultHandler handler = new PTNetParser(result, suffix);

		SAXParserFactory factory = SAXParserFactory.newInstance();
		try
		{
			// do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXParser saxParser = factory.newSAXParser();
			InputStream inputStream = new FileInputStream(new File(fileLocation));
			Reader reader = new InputStreamReader(inputStream, encoding);
			InputSource is = new InputSource(reader);
			is.setEncoding(encoding);
			try
			{
				saxParser.parse(is, handler);
			} finally
			{
				// Closing in finally releases the file even when parsing throws.
				reader.close();
			}
		} catch (Exception e)
		{
			// Failures are printed, not rethrown, so the caller gets back whatever the net held
			// when parsing stopped, which may be nothing.
			e.printStackTrace();
		}
		return result;
	}

	public void addPlace(Place p)
	{
		places.put(p.getId(), p);
	}

	public void removePlace(Place p)
	{
		places.remove(p.getId());
	}

	public void addTransition(Transition t)
	{
		transitions.put(t.getId(), t);
	}

	public void removeTransition(Transition t)
	{
		transitions.remove(t.getId());
	}

	public void addArc(Arc a)
	{
		arcs.add(a);

		// Each index keeps one set per node, created with that node's first arc. A node without
		// arcs has no entry, so lookups must check for null.
		Set<Arc> arcsFromSource = arcsBySource.get(a.getSource());
		if (arcsFromSource == null)
		{
			arcsFromSource = new HashSet<Arc>();
			arcsFromSource.add(a);
			arcsBySource.put(a.getSource(), arcsFromSource);
		} else
		{
			arcsFromSource.add(a);
		}

		Set<Arc> arcsToTarget = arcsByTarget.get(a.getTarget());
		if (arcsToTarget == null)
		{
			arcsToTarget = new HashSet<Arc>();
			arcsToTarget.add(a);
			arcsByTarget.put(a.getTarget(), arcsToTarget);
		} else
		{
			arcsToTarget.add(a);
		}
	}

	public void removeArc(Arc a)
	{
		arcs.remove(a);
		// Both index sets must already exist, as addArc creates them; sets left empty stay in the
		// maps.
		arcsBySource.get(a.getSource()).remove(a);
		arcsByTarget.get(a.getTarget()).remove(a);
	}

	public void setAttribute(Node n, String keyword, String value)
	{
		Map<String, String> kv = attributes.get(n);
		if (kv == null)
		{
			kv = new HashMap<String, String>();
			attributes.put(n, kv);
		}
		kv.put(keyword, value);
	}

	public Map<String, String> getAttributes(Node n)
	{
		// When n has no attributes, a new empty map is returned that is not stored, so putting
		// into it changes nothing; setAttribute is the way to add a pair.
		Map<String, String> result = attributes.get(n);
		if (result == null)
		{
			result = new HashMap<String, String>();
		}
		return result;
	}

	public void addMarking(Place p, int initialTokens)
	{
		initialMarking.addMark(p, initialTokens);
	}

	public Place findPlace(String id)
	{
		return places.get(id);
	}

	public Transition findTransition(String id)
	{
		return transitions.get(id);
	}

	public Transition findTransitionByLabel(String label)
	{
		// Every transition is checked and the last match is kept, so when several transitions
		// share a label the result follows HashMap iteration order; the result is null when none
		// match.
		Transition result = null;
		for (Transition t : transitions.values())
		{
			if (t.getName().equals(label))
			{
				result = t;
			}
		}
		return result;
	}

	public Node findNode(String id)
	{
		// A place wins when an id names both a place and a transition; the result is null when
		// neither matches.
		Place foundPlace = findPlace(id);
		if (foundPlace != null)
		{
			return foundPlace;
		}
		return findTransition(id);
	}

	public String toString()
	{
		// Builds (places, transitions, arcs, (id,name) pairs, initial marking), each group in
		// braces with commas between items and in hash-map order.
		String result = "(";
		result += "{";
		Iterator<Place> i = places.values().iterator();
		while (i.hasNext())
		{
			Place p = i.next();
			result += p.toString();
			if (i.hasNext())
				result += ",";
		}
		result += "}";
		result += ",";
		result += "{";
		Iterator<Transition> i2 = transitions.values().iterator();
		while (i2.hasNext())
		{
			Transition t = i2.next();
			result += t.toString();
			if (i2.hasNext())
				result += ",";
		}
		result += "}";
		result += ",";
		result += "{";
		Iterator<Arc> i3 = arcs.iterator();
		while (i3.hasNext())
		{
			Arc a = i3.next();
			result += a.toString();
			if (i3.hasNext())
				result += ",";
		}
		result += "}";
		result += ",";
		result += "{";
		Iterator<Transition> i4 = transitions.values().iterator();
		while (i4.hasNext())
		{
			Transition t = i4.next();
			result += "(" + t.getId() + "," + t.getName() + ")";
			if (i4.hasNext())
				result += ",";
		}
		result += "}";
		result += ",";
		result += initialMarking.toString();
		result += ")";
		return result;
	}

	public Set<Transition> enabledTransitions(Marking m)
	{
		// A transition is enabled when every place on one of its incoming arcs holds at least one
		// token in m; arc weights are not read. A transition without incoming arcs has no index
		// entry and is left out. Example: t with input places p1 and p2 under {p1->1, p2->0} is
		// not enabled, because getMark(p2) is 0.
		Set<Transition> result = new HashSet<Transition>();
		Iterator<Transition> i = transitions.values().iterator();
		while (i.hasNext())
		{
			Transition t = i.next();
			Set<Arc> arcsPointingTo = arcsByTarget.get(t);
			if (arcsPointingTo != null)
			{
				boolean tokensOnSourcePlaces = true;
				Iterator<Arc> j = arcsPointingTo.iterator();
				// The loop stops at the first empty input place.
				while (j.hasNext() && tokensOnSourcePlaces)
				{
					Arc a = j.next();
					// Sources of arcs into a transition are cast to Place; any other node here
					// throws ClassCastException.
					tokensOnSourcePlaces = (m.getMark((Place) a.getSource()) > 0);
				}
				if (tokensOnSourcePlaces)
					result.add(t);
			}
		}
		return result;
	}

	public Marking getInitialMarking()
	{
		return initialMarking;
	}

	public Marking fireTransition(Marking m, Transition t)
	{
		// The result holds exactly the places that are keys of m. Each input place of t loses one
		// token and each output place gains one, so a place on both sides keeps its count.
		// Example: m = {p1->1, p2->0} with p1 -> t -> p2 gives {p1->0, p2->1}. Enabledness is not
		// checked here, so with p1 at 0 the result holds p1->-1.
		Marking result = new Marking();

		Set<Arc> arcsPointingTo = arcsByTarget.get(t);
		// Sets collapse repeated arcs between the same place and t into a single one-token change.
		Set<Place> sourcePlaces = new HashSet<Place>();
		if (arcsPointingTo != null)
		{
			Iterator<Arc> i = arcsPointingTo.iterator();
			while (i.hasNext())
			{
				sourcePlaces.add((Place) i.next().getSource());
			}
		}

		Set<Place> targetPlaces = new HashSet<Place>();
		Set<Arc> arcsOriginatingFrom = arcsBySource.get(t);
		if (arcsOriginatingFrom != null)
		{
			Iterator<Arc> i = arcsOriginatingFrom.iterator();
			while (i.hasNext())
			{
				targetPlaces.add((Place) i.next().getTarget());
			}
		}

		Iterator<Map.Entry<Place, Integer>> i = m.entrySet().iterator();
		while (i.hasNext())
		{
			Map.Entry<Place, Integer> e = i.next();

			int nrTokens = e.getValue();

			Place place = e.getKey();

			// remove returns true only the first time, so each place is adjusted at most once per
			// side.
			if (sourcePlaces.remove(place))
			{
				nrTokens--;
			}
			if (targetPlaces.remove(place))
			{
				nrTokens++;
			}

			result.addMark(place, nrTokens);
		}
		return result;
	}

	public Set<Place> places()
	{
		// Returns a copy, so callers can change the set without touching the net.
		return new HashSet<Place>(places.values());
	}

	public Set<Transition> transitions()
	{
		return new HashSet<Transition>(transitions.values());
	}

	public Set<Arc> arcs()
	{
		return new HashSet<Arc>(arcs);
	}

	public Set<String> labels()
	{
		// Transitions sharing a name give a single entry.
		Set<String> result = new HashSet<String>();
		Iterator<Transition> i = transitions.values().iterator();
		while (i.hasNext())
		{
			result.add(i.next().getName());
		}
		return result;
	}

	public Set<Node> nodes()
	{
		Set<Node> result = new HashSet<Node>();
		result.addAll(places());
		result.addAll(transitions());
		return result;
	}

	public void exportToPNML(String fileName, int type) throws IOException
	{
		if (type == PNML_PROM || type == PNML_PNK)
		{
			Writer os = new OutputStreamWriter(new FileOutputStream(fileName), "ISO-8859-1");
			os.write("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n");
			os.write("<pnml>\n");
			os.write("  <net id=\"net\" type=\"PTNet\">\n");
			{
				Iterator<Place> i = places().iterator();
				while (i.hasNext())
				{
					Place p = i.next();
					os.write("    <place id=\"" + p.getId() + "\">\n");
					os.write("      <initialMarking>\n");
					// The initial count is written twice, as initialMarking and as marking; places
					// missing from the marking get 0 through getMark.
					os.write("        <value>" + initialMarking.getMark(p) + "</value>\n");
					os.write("      </initialMarking>\n");
					os.write("      <marking>\n");
					os.write("        <value>" + initialMarking.getMark(p) + "</value>\n");
					os.write("      </marking>\n");
					os.write("      <name>\n");
					if (type == PNML_PROM)
					{
						// Names are trimmed before escaping.
						os.write("        <text>" + escape(p.getName().trim()) + "</text>\n");
					}
					if (type == PNML_PNK)
					{
						os.write("        <value>" + escape(p.getName().trim()) + "</value>\n");
					}
					os.write("      </name>\n");
					os.write("      <toolspecific tool=\"ntommatcher\">\n");
					for (Map.Entry<String, String> kv : getAttributes(p).entrySet())
					{
						os.write("        <attribute keyword=\"" + escape(kv.getKey().trim()) + "\">");
						os.write(escape(kv.getValue().trim()));
						os.write("</attribute>\n");
					}
					os.write("      </toolspecific>\n");
					os.write("    </place>\n");
				}
			}
			{
				Iterator<Transition> i = transitions().iterator();
				while (i.hasNext())
				{
					Transition t = i.next();
					os.write("    <transition id=\"" + t.getId() + "\">\n");
					os.write("      <name>\n");
					if (type == PNML_PROM)
					{
						// In PROM style, a name that is neither empty nor the silent label gets
						// the three characters period, backslash, n in front of it; silent or
						// empty names are written as they are.
						os.write("        <text>" + ((t.getName().equals(Transition.SILENT_LABEL) || t.getName().length() == 0) ? "" : ".\\n") + escape(t.getName().trim()) + "</text>\n");
					}
					if (type == PNML_PNK)
					{
						os.write("        <value>" + escape(t.getName().trim()) + "</value>\n");
					}
					os.write("      </name>\n");
					os.write("      <toolspecific tool=\"ntommatcher\">\n");
					for (Map.Entry<String, String> kv : getAttributes(t).entrySet())
					{
						os.write("        <attribute keyword=\"" + escape(kv.getKey().trim()) + "\">");
						os.write(escape(kv.getValue().trim()));
						os.write("</attribute>\n");
					}
					os.write("      </toolspecific>\n");
					os.write("    </transition>\n");
				}
			}
			{
				Iterator<Arc> i = arcs().iterator();
				while (i.hasNext())
				{
					Arc a = i.next();
					os.write("    <arc id=\"" + a.getId() + "\" source=\"" + a.getSource().getId() + "\" target=\"" + a.getTarget().getId() + "\">\n");
					os.write("      <inscription>\n");
					// Every arc is written with weight 1, matching the one-token moves in
					// fireTransition.
					os.write("        <value>1</value>\n");
					os.write("      </inscription>\n");
					os.write("    </arc>\n");
				}
			}
			os.write("  </net>\n");
			os.write("</pnml>\n");
			os.close();
		} else
		{
			// Thrown before any file is opened.
			throw new IOException("Invalid filetype: should be either PROM or PNK");
		}
	}

	/**
	 * Escapes the characters that XML reads as markup in text and in quoted attribute values.
	 */
	private static String escape(String s)
	{
		// Ampersands are replaced first; done later, that step would turn the entities made by the
		// other replacements into &amp;lt; and the like.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	public Set<Node> getPre(Node n)
	{
		// Collects the sources of arcs into n, or returns an empty set when n has none. The set is
		// new each call, so callers may change it, as isFreeChoiceNet does.
		Set<Node> result = new HashSet<Node>();
		Set<Arc> incoming = arcsByTarget.get(n);
		if (incoming != null)
		{
			Iterator<Arc> i = incoming.iterator();
			while (i.hasNext())
			{
				Arc a = i.next();
				result.add(a.getSource());
			}
			return result;
		} else
		{
			return result;
		}
	}

	public Set<Node> getPost(Node n)
	{
		Set<Node> result = new HashSet<Node>();
		Set<Arc> outgoing = arcsBySource.get(n);
		if (outgoing != null)
		{
			Iterator<Arc> i = outgoing.iterator();
			while (i.hasNext())
			{
				Arc a = i.next();
				result.add(a.getTarget());
			}
			return result;
		} else
		{
			return result;
		}
	}

	public Set<Transition> inputTransitionsFor(Transition t, Set<Transition> toSkip)
	{
		// Finds the nearest visible transitions before t by stepping back from t to its input
		// places and from each of those to its input transitions. A predecessor that is silent or
		// in toSkip is looked through by recursion. Example: t1 -> p1 -> s -> p2 -> t with s
		// silent gives {t1}.
		Set<Transition> visited = new HashSet<Transition>();
		// t starts out visited, so a loop leading back to t ends the search there.
		visited.add(t);
		return inputTransitionForHelper(t, visited, toSkip);
	}

	private Set<Transition> inputTransitionForHelper(Transition t, Set<Transition> visited, Set<Transition> toSkip)
	{
		Set<Transition> result = new HashSet<Transition>();
		Iterator<Node> i = getPre(t).iterator();
		while (i.hasNext())
		{
			Iterator<Node> j = getPre(i.next()).iterator();
			while (j.hasNext())
			{
				// Sources of arcs into places are cast to Transition.
				Transition tPre = (Transition) j.next();
				// avoid cycles
				if (!visited.contains(tPre))
				{
					if (!tPre.getName().equals(Transition.SILENT_LABEL) && !toSkip.contains(tPre))
					{
						result.add(tPre);
					} else
					{
						// Each branch gets its own copy of visited, so only transitions on the
						// current path stop recursion; a transition reachable along two paths can
						// be explored twice.
						Set<Transition> visitedPrime = new HashSet<Transition>();
						visitedPrime.addAll(visited);
						visitedPrime.add(tPre);
						result.addAll(inputTransitionForHelper(tPre, visitedPrime, toSkip));
					}
				}
			}
		}
		return result;
	}

	/** Only counts for places with more than one outgoing transition.
	 */
	public boolean isFreeChoiceNet()
	{
		// For each ordered pair of distinct transitions with overlapping presets, preT1 is cut
		// down to the shared places and its size is compared with preT2; equal sizes mean preT2
		// lies within preT1. Because every pair is checked in both orders, overlapping presets
		// must be equal. Example: pre(t1)={p1,p2} and pre(t2)={p1} pass for (t1,t2) with sizes 1
		// and 1, but fail for (t2,t1) with sizes 1 and 2, so the result is false at once.
		boolean isFC = true;

		for (Transition t1 : transitions())
		{
			for (Transition t2 : transitions())
			{
				if (!t1.equals(t2))
				{
					Collection<Node> preT1 = getPre(t1);
					Collection<Node> preT2 = getPre(t2);

					// Transitions whose presets intersect must have the same preset;
					// transitions with disjoint presets do not violate the free-choice property
					if (CollectionUtils.containsAny(preT1, preT2))
					{
						// getPre returns a new set, so retainAll changes only this copy and not
						// the arc index.
						preT1.retainAll(preT2);

						isFC &= (preT1.size() == preT2.size());

						if (!isFC)
							return isFC;
					}
				}
			}
		}
		return isFC;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}
}
