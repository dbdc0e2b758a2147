/*
 * Parses a PAL workflow into a place/transition net and a graph and checks their shapes. It then
 * rewrites the same file so that successors sit on a METADATA line, and expects the same graph
 * edges.
 */
package nl.rennovo.tm.is.protos;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

import com.mallardsoft.tuple.Pair;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.maths.MultiSet;
import nl.rennovo.tm.is.ptnet.Node;
import nl.rennovo.tm.is.ptnet.PTNet;
import nl.rennovo.tm.is.ptnet.Place;

public class PALParserTest {

	@Test
	public void workflowAsNetAndGraph() {
		PALParser parser = new PALParser();
		// The path is relative, so the working directory must be the project root.
		parser.parsePALFile("src/test/resources/order.pal");
		assertEquals("order", parser.identifyRootProcess());

		// one place per connection, plus init and final
		PTNet net = parser.getPTNetOfWorkflow();
		assertEquals(4, net.transitions().size());
		// Four transitions with four connections give four places, plus init and final, for six in
		// all.
		assertEquals(6, net.places().size());
		for (Place p : net.places()) {
			if (p.getName().equals("init"))
				assertEquals(new HashSet<Node>(Arrays.asList(net.findTransitionByLabel("Receive order"))), net.getPost(p));
			if (p.getName().equals("final"))
				assertEquals(new HashSet<Node>(Arrays.asList(net.findTransitionByLabel("Ship to caf\u00e9"))), net.getPre(p));
		}

		Graph g = parser.getGraphOfWorkflow();
		Integer a = g.getVertex("Receive order"), b = g.getVertex("Check stock");
		Integer c = g.getVertex("Check credit"), d = g.getVertex("Ship to caf\u00e9");
		assertEquals(4, g.getVertices().size());
		// Edges are compared as a multiset of vertex-id pairs, so a doubled edge would also fail.
		MultiSet<Pair<Integer, Integer>> order = new MultiSet<Pair<Integer, Integer>>();
		order.addAll(Arrays.asList(new Pair<Integer, Integer>(a, b), new Pair<Integer, Integer>(a, c),
				new Pair<Integer, Integer>(b, d), new Pair<Integer, Integer>(c, d)));
		assertEquals(order, g.getEdges());
	}

	/** A successor named on its METADATA line, before DISTRIBUTION, is connected as well. */
	@Test
	public void successorBeforeDistribution() throws Exception {
		// Decoding as ISO-8859-1 keeps the é intact. The replacements only match "\n" line endings
		// with four-space indents; if they match nothing, the parser sees the file unchanged.
		String pal = new String(Files.readAllBytes(Paths.get("src/test/resources/order.pal")), "ISO-8859-1")
				.replace("    METADATA\n    REVISIONCOMMENT \"\"\n    $order.Check stock\n", "    $order.Check stock DISTRIBUTION 50 METADATA\n")
				.replace("    METADATA\n    REVISIONCOMMENT \"\"\n    $order.Check credit\n", "    $order.Check credit DISTRIBUTION 50 METADATA\n");
		PALParser parser = new PALParser();
		// The reader overload parses the rewritten text from memory, without a file.
		parser.parsePALFile(new BufferedReader(new StringReader(pal)));
		Graph g = parser.getGraphOfWorkflow();
		Integer a = g.getVertex("Receive order"), b = g.getVertex("Check stock");
		Integer c = g.getVertex("Check credit"), d = g.getVertex("Ship to caf\u00e9");
		MultiSet<Pair<Integer, Integer>> order = new MultiSet<Pair<Integer, Integer>>();
		order.addAll(Arrays.asList(new Pair<Integer, Integer>(a, b), new Pair<Integer, Integer>(a, c),
				new Pair<Integer, Integer>(b, d), new Pair<Integer, Integer>(c, d)));
		assertEquals(order, g.getEdges());
	}
}
