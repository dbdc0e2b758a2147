/*
 * Loads a PNML model and checks its places, marking, labels, attributes and order as a graph. It
 * then exports the model in both PNML dialects, loads each back, and checks that a given encoding
 * and id suffix govern loading. describe turns a net into a sorted set of lines, so two nets
 * compare by content.
 */
package nl.rennovo.tm.is.ptnet;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

import com.mallardsoft.tuple.Pair;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.maths.MultiSet;

public class PNMLTest {

	/**
	 * The path is relative to the working directory.
	 */
	private static final String MODEL = "src/test/resources/order.pnml";

	/** A model as the validators load it: its activities, labels, attributes and order. */
	@Test
	public void loadModelAsGraph() {
		PTNet net = PTNet.loadPNML(MODEL);
		assertEquals(7, net.places().size());
		// Place p0 must start with one token.
		assertEquals(1, (int) net.getInitialMarking().getMark(net.findPlace("p0")));

		Graph g = new Graph(net);
		assertEquals(new HashSet<String>(Arrays.asList("Receive order", "Check stock", "Check credit", "Ship order")),
				new HashSet<String>(g.getLabels(g.getVertices())));
		Integer a = g.getVertex("Receive order"), b = g.getVertex("Check stock");
		Integer c = g.getVertex("Check credit"), d = g.getVertex("Ship order");
		// The double space must survive loading.
		assertEquals("Order  comes in", g.getAttributeValue(a, "Description"));
		// the silent split is passed through
		MultiSet<Pair<Integer, Integer>> order = new MultiSet<Pair<Integer, Integer>>();
		order.addAll(Arrays.asList(new Pair<Integer, Integer>(a, b), new Pair<Integer, Integer>(a, c),
				new Pair<Integer, Integer>(b, d), new Pair<Integer, Integer>(c, d)));
		// No vertex stands for the silent split: "Receive order" connects straight to both checks.
		assertEquals(order, g.getEdges());
	}

	/**
	 * The TreeSet sorts the lines, so iteration order does not matter. Ids, names, markings and
	 * attribute maps all count, and arcs are keyed by endpoint ids, so export must keep ids.
	 */
	private static Set<String> describe(PTNet net) {
		Set<String> result = new TreeSet<String>();
		for (Place p : net.places())
			result.add("p " + p.getId() + " " + p.getName() + " " + net.getInitialMarking().getMark(p) + net.getAttributes(p));
		for (Transition t : net.transitions())
			result.add("t " + t.getId() + " " + t.getName() + net.getAttributes(t));
		for (Arc a : net.arcs())
			result.add("a " + a.getId() + " " + a.getSource().getId() + ">" + a.getTarget().getId());
		return result;
	}

	@Test
	public void exportAndLoadBack() throws Exception {
		PTNet net = PTNet.loadPNML(MODEL);
		// the export declares ISO-8859-1, and loadPNML reads it so
		net.addTransition(new Transition("x", "\u00c9\u00e9n stap"));
		// markup characters in names and attributes are escaped and read back as they were
		Transition t = new Transition("z", "Check & sign <order>");
		net.addTransition(t);
		net.setAttribute(t, "Description", "a < b & \"c\"");
		net.addPlace(new Place("y", "R&D"));
		// Each dialect writes its own temporary file, removed when the JVM exits.
		for (int type : new int[] { PTNet.PNML_PROM, PTNet.PNML_PNK }) {
			File f = File.createTempFile("export", ".pnml");
			f.deleteOnExit();
			net.exportToPNML(f.getPath(), type);
			// The reloaded net must match the changed net, including the three added nodes.
			assertEquals(describe(net), describe(PTNet.loadPNML(f.getPath())));
		}
	}

	/** The given encoding decides how the file is read, whatever it declares. */
	@Test
	public void encodingAndSuffix() throws Exception {
		// The declaration says ISO-8859-1, but the loop writes the bytes in each encoding in turn.
		String pnml = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><pnml><net id=\"n\"><name><text>net</text></name>"
				+ "<place id=\"p\"><initialMarking><value>2</value></initialMarking></place><transition id=\"t\"><name><value>\u00c9\u00e9n stap</value></name></transition>"
				+ "<arc id=\"a\" source=\"p\" target=\"t\"/></net></pnml>";
		for (String encoding : new String[] { "UTF-8", "ISO-8859-1" }) {
			File f = File.createTempFile("enc", ".pnml");
			f.deleteOnExit();
			Files.write(f.toPath(), pnml.getBytes(Charset.forName(encoding)));
			// The suffix "_1" is appended to every id, so p becomes p_1 and t becomes t_1, and the
			// arc's endpoints must follow.
			PTNet net = PTNet.loadPNML(f.getPath(), "_1", encoding);
			// UTF-8 stores É as two bytes, so the name comes out right only if the given encoding
			// wins over the declaration.
			assertEquals("\u00c9\u00e9n stap", net.findTransition("t_1").getName());
			// the net's own name leaves the place's name and marking alone
			assertEquals(2, (int) net.getInitialMarking().getMark(net.findPlace("p_1")));
			// The net has a single arc, so the first one is the only one.
			Arc a = net.arcs().iterator().next();
			assertEquals(net.findPlace("p_1"), a.getSource());
			assertEquals(net.findTransition("t_1"), a.getTarget());
		}
	}
}
