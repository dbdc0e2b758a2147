/*
 * Checks that RPSTreeComputer.compute() splits each sample Graph into the expected tree by
 * building a reference RPSTree by hand and comparing the two with equals. Each test adds vertices
 * and edges to one Graph and wraps every edge value returned by addEdge in its own leaf node of
 * the reference tree at the same time. It then nests those leaves under composite nodes, sets the
 * root, and runs the computer on the finished graph.
 */
package test;

import junit.framework.TestCase;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.graph.RPSTree;
import nl.rennovo.tm.is.graph.RPSTree.RPSTreeNode;
import nl.rennovo.tm.is.graph.RPSTreeComputer;

public class TestRPSTree extends TestCase {
	
	/**
	 * Nine vertices and fifteen edges, expected as a polygon root over one rigid part, one bond
	 * and a single extra edge.
	 */
	public void test1() {
		Graph g = new Graph();
		
		Integer n1 = g.addVertex();
		Integer n2 = g.addVertex();
		Integer n3 = g.addVertex();
		Integer n4 = g.addVertex();
		Integer n5 = g.addVertex();
		Integer n6 = g.addVertex();
		Integer n7 = g.addVertex();
		Integer n8 = g.addVertex();
		Integer n9 = g.addVertex();
		
		// RPS TREE REFERENCE
		RPSTree refTree = new RPSTree();
				
		// creating BASE 
		RPSTreeNode e81 = refTree.new RPSTreeNode(); e81.addEdge(g.addEdge(n8, n1));
		// Every leaf holds exactly one edge, the value g.addEdge returned, so the graph and the
		// reference tree refer to the same edges; a leaf must be built in the same step that
		// creates its edge.
		RPSTreeNode e82 = refTree.new RPSTreeNode(); e82.addEdge(g.addEdge(n8, n2));
		RPSTreeNode e32 = refTree.new RPSTreeNode(); e32.addEdge(g.addEdge(n3, n2));
		RPSTreeNode e13 = refTree.new RPSTreeNode(); e13.addEdge(g.addEdge(n1, n3));
		RPSTreeNode e34 = refTree.new RPSTreeNode(); e34.addEdge(g.addEdge(n3, n4));
		RPSTreeNode e41 = refTree.new RPSTreeNode(); e41.addEdge(g.addEdge(n4, n1));
		RPSTreeNode e42 = refTree.new RPSTreeNode(); e42.addEdge(g.addEdge(n4, n2));
		RPSTreeNode e25 = refTree.new RPSTreeNode(); e25.addEdge(g.addEdge(n2, n5));
		RPSTreeNode e15 = refTree.new RPSTreeNode(); e15.addEdge(g.addEdge(n1, n5));
		
		// S1
		RPSTreeNode e56 = refTree.new RPSTreeNode(); e56.addEdge(g.addEdge(n5, n6));
		RPSTreeNode e65 = refTree.new RPSTreeNode(); e65.addEdge(g.addEdge(n6, n5));
		RPSTreeNode e75 = refTree.new RPSTreeNode(); e75.addEdge(g.addEdge(n7, n5));
		RPSTreeNode e57 = refTree.new RPSTreeNode(); e57.addEdge(g.addEdge(n5, n7));
		RPSTreeNode e67 = refTree.new RPSTreeNode(); e67.addEdge(g.addEdge(n6, n7));
		
		// e79 is the only edge touching n9, and it stays a direct child of the root rather than
		// joining the bond.
		RPSTreeNode e79 = refTree.new RPSTreeNode(); e79.addEdge(g.addEdge(n7, n9));
		
		// Each child is added together with its edges, so a composite's edge set is the union of
		// its children's; S1 ends with the four edges e56, e65, e67 and e57.
		RPSTreeNode S1 = refTree.new RPSTreeNode(); S1.addChild(e56); S1.addEdges(e56.getEdges());
		S1.addChild(e65); S1.addEdges(e65.getEdges());
		S1.addChild(e67); S1.addEdges(e67.getEdges());
		S1.addChild(e57); S1.addEdges(e57.getEdges());
		
		// BOND 1
		RPSTreeNode B1 = refTree.new RPSTreeNode(); B1.addChild(S1); B1.addEdges(S1.getEdges());
		// e75 sits beside S1 in the bond rather than inside it, giving B1 4 + 1 = 5 edges.
		B1.addChild(e75);	B1.addEdges(e75.getEdges());
		
		// RIGID 1
		RPSTreeNode T1 = refTree.new RPSTreeNode();
		// The rigid part gathers the nine base edges among n1 to n5 and n8.
		T1.addChild(e81); T1.addEdges(e81.getEdges());
		T1.addChild(e82); T1.addEdges(e82.getEdges());
		T1.addChild(e13); T1.addEdges(e13.getEdges());
		T1.addChild(e32); T1.addEdges(e32.getEdges());
		T1.addChild(e34); T1.addEdges(e34.getEdges());
		T1.addChild(e41); T1.addEdges(e41.getEdges());
		T1.addChild(e42); T1.addEdges(e42.getEdges());
		T1.addChild(e15); T1.addEdges(e15.getEdges());
		T1.addChild(e25); T1.addEdges(e25.getEdges());
		
		// POLYGON 1
		RPSTreeNode P1 = refTree.new RPSTreeNode();
		// Root edges add up to 9 from T1, 5 from B1 and 1 from e79, which is 15, every edge added
		// to g.
		P1.addChild(T1); P1.addEdges(T1.getEdges());
		P1.addChild(B1); P1.addEdges(B1.getEdges());
		P1.addChild(e79); P1.addEdges(e79.getEdges());
		
		// setting tree root
		refTree.setRootNode(P1);
		
		// -----------------------------------------
		
		RPSTreeComputer rpsTreeComputer = new RPSTreeComputer(g);
		
		// The computer is built only after the last addEdge call, so it sees the complete graph.
		RPSTree rpsTree = rpsTreeComputer.compute();
		
		// The test passes only when the computed tree equals the hand-built reference.
		assertTrue(rpsTree.equals(refTree));
		
	}
	
	/**
	 * Six vertices and eight edges: two edges in a sequence nested under a root that holds six
	 * single edges.
	 */
	public void test2() {
		Graph g = new Graph();
		
		Integer n1 = g.addVertex();
		Integer n2 = g.addVertex();
		Integer n3 = g.addVertex();
		Integer n4 = g.addVertex();
		Integer n5 = g.addVertex();
		Integer n6 = g.addVertex();

		// RPS TREE REFERENCE
		RPSTree refTree = new RPSTree();
		
		RPSTreeNode e51 = refTree.new RPSTreeNode(); e51.addEdge( g.addEdge(n5, n1) );
		RPSTreeNode e12 = refTree.new RPSTreeNode(); e12.addEdge( g.addEdge(n1, n2) );
		RPSTreeNode e21 = refTree.new RPSTreeNode(); e21.addEdge( g.addEdge(n2, n1) );
		RPSTreeNode e23 = refTree.new RPSTreeNode(); e23.addEdge( g.addEdge(n2, n3) );
		RPSTreeNode e34 = refTree.new RPSTreeNode(); e34.addEdge( g.addEdge(n3, n4) );
		RPSTreeNode e46 = refTree.new RPSTreeNode(); e46.addEdge( g.addEdge(n4, n6) );
		RPSTreeNode e54 = refTree.new RPSTreeNode(); e54.addEdge( g.addEdge(n5, n4) );
		RPSTreeNode e16 = refTree.new RPSTreeNode(); e16.addEdge( g.addEdge(n1, n6) );

		// P groups e23 and e34, the path from n2 through n3 to n4.
		RPSTreeNode P = refTree.new RPSTreeNode(); P.addChild(e23); P.addEdges(e23.getEdges());
		P.addChild(e34); P.addEdges(e34.getEdges());
		
		// The root holds P plus six leaves, so it covers 2 + 6 = 8 edges, every edge of g.
		RPSTreeNode rt = refTree.new RPSTreeNode(); rt.addChild(P); rt.addEdges(P.getEdges());
		rt.addChild(e51); rt.addEdges(e51.getEdges());
		rt.addChild(e12); rt.addEdges(e12.getEdges());
		rt.addChild(e21); rt.addEdges(e21.getEdges());
		rt.addChild(e46); rt.addEdges(e46.getEdges());
		rt.addChild(e54); rt.addEdges(e54.getEdges());
		rt.addChild(e16); rt.addEdges(e16.getEdges());
		
		refTree.setRootNode(rt);
	
		// --------------------------------------------
		
		RPSTreeComputer rpsTreeComputer = new RPSTreeComputer(g);
		
		RPSTree rpsTree = rpsTreeComputer.compute();

		assertTrue(rpsTree.equals(refTree));
	}
	
	/**
	 * Six vertices and twelve edges, with the vertex pair n1, n4 joined four times: twice in each
	 * direction.
	 */
	public void test3() {
		Graph g = new Graph();
		
		Integer n1 = g.addVertex();
		Integer n2 = g.addVertex();
		Integer n3 = g.addVertex();
		Integer n4 = g.addVertex();
		Integer n5 = g.addVertex();
		Integer n6 = g.addVertex();

		// RPS TREE REFERENCE
		RPSTree refTree = new RPSTree();
		
		RPSTreeNode e51 = refTree.new RPSTreeNode(); e51.addEdge(g.addEdge(n5, n1));
		RPSTreeNode e12 = refTree.new RPSTreeNode(); e12.addEdge(g.addEdge(n1, n2));
		RPSTreeNode e21 = refTree.new RPSTreeNode(); e21.addEdge(g.addEdge(n2, n1));
		RPSTreeNode e42 = refTree.new RPSTreeNode(); e42.addEdge(g.addEdge(n4, n2));
		RPSTreeNode e13 = refTree.new RPSTreeNode(); e13.addEdge(g.addEdge(n1, n3));
		RPSTreeNode e34 = refTree.new RPSTreeNode(); e34.addEdge(g.addEdge(n3, n4));
		RPSTreeNode e43 = refTree.new RPSTreeNode(); e43.addEdge(g.addEdge(n4, n3));
		RPSTreeNode e41a = refTree.new RPSTreeNode(); e41a.addEdge(g.addEdge(n4, n1));
		// The same vertex pair is added twice, and each copy gets its own leaf, so the reference
		// counts both edges.
		RPSTreeNode e41b = refTree.new RPSTreeNode(); e41b.addEdge(g.addEdge(n4, n1));
		RPSTreeNode e14a = refTree.new RPSTreeNode(); e14a.addEdge(g.addEdge(n1, n4));
		RPSTreeNode e14b = refTree.new RPSTreeNode(); e14b.addEdge(g.addEdge(n1, n4));
		RPSTreeNode e46 = refTree.new RPSTreeNode(); e46.addEdge(g.addEdge(n4, n6));
		
		// R holds only the two n1 to n4 edges, e14a and e14b.
		RPSTreeNode R = refTree.new RPSTreeNode();
		R.addChild(e14a); R.addEdges(e14a.getEdges());
		R.addChild(e14b); R.addEdges(e14b.getEdges());
		
		// S adds e13, e34 and e43 to R, giving 2 + 3 = 5 edges.
		RPSTreeNode S = refTree.new RPSTreeNode();
		S.addChild(R); S.addEdges(R.getEdges());
		S.addChild(e13); S.addEdges(e13.getEdges());
		S.addChild(e34); S.addEdges(e34.getEdges());
		S.addChild(e43); S.addEdges(e43.getEdges());
		
		// D wraps S with e12, e21 and e42, giving 5 + 3 = 8 edges.
		RPSTreeNode D = refTree.new RPSTreeNode();
		D.addChild(S); D.addEdges(S.getEdges());
		D.addChild(e12); D.addEdges(e12.getEdges());
		D.addChild(e21); D.addEdges(e21.getEdges());
		D.addChild(e42); D.addEdges(e42.getEdges());
		
		// The two n4 to n1 edges join D here, one level above where their n1 to n4 twins sit,
		// giving 10 edges.
		RPSTreeNode B = refTree.new RPSTreeNode();
		B.addChild(D); B.addEdges(D.getEdges());
		B.addChild(e41a); B.addEdges(e41a.getEdges());
		B.addChild(e41b); B.addEdges(e41b.getEdges());
		
		// The root takes e46, B and e51: 1 + 10 + 1 = 12, all edges of g.
		RPSTreeNode P = refTree.new RPSTreeNode();
		P.addChild(e46); P.addEdges(e46.getEdges());
		P.addChild(B);	P.addEdges(B.getEdges());
		P.addChild(e51); P.addEdges(e51.getEdges());
		
		refTree.setRootNode(P);

		// ----------------------------------------------
		
		RPSTreeComputer rpsTreeComputer = new RPSTreeComputer(g);
		
		RPSTree rpsTree = rpsTreeComputer.compute();	
		
		assertTrue(rpsTree.equals(refTree));

	}
	
	/**
	 * Like test3 but with an extra vertex n7: n5 reaches n1 through n7, and n7 and n1 are joined
	 * in both directions.
	 */
	public void test4() {
		Graph g = new Graph();
		
		Integer n1 = g.addVertex();
		Integer n2 = g.addVertex();
		Integer n3 = g.addVertex();
		Integer n4 = g.addVertex();
		Integer n5 = g.addVertex();
		Integer n6 = g.addVertex();
		Integer n7 = g.addVertex();
		
		// RPS TREE REFERENCE
		RPSTree refTree = new RPSTree();
		
		RPSTreeNode e57 = refTree.new RPSTreeNode(); e57.addEdge(g.addEdge(n5, n7));
		// e71 and e17 link n7 and n1 both ways, while e57 is the only edge from n5.
		RPSTreeNode e71 = refTree.new RPSTreeNode(); e71.addEdge(g.addEdge(n7, n1));
		RPSTreeNode e17 = refTree.new RPSTreeNode(); e17.addEdge(g.addEdge(n1, n7));
		RPSTreeNode e12 = refTree.new RPSTreeNode(); e12.addEdge(g.addEdge(n1, n2));
		RPSTreeNode e21 = refTree.new RPSTreeNode(); e21.addEdge(g.addEdge(n2, n1));
		RPSTreeNode e42 = refTree.new RPSTreeNode(); e42.addEdge(g.addEdge(n4, n2));
		RPSTreeNode e13 = refTree.new RPSTreeNode(); e13.addEdge(g.addEdge(n1, n3));
		RPSTreeNode e34 = refTree.new RPSTreeNode(); e34.addEdge(g.addEdge(n3, n4));
		RPSTreeNode e43 = refTree.new RPSTreeNode(); e43.addEdge(g.addEdge(n4, n3));
		RPSTreeNode e41a = refTree.new RPSTreeNode(); e41a.addEdge(g.addEdge(n4, n1));
		RPSTreeNode e41b = refTree.new RPSTreeNode(); e41b.addEdge(g.addEdge(n4, n1));
		RPSTreeNode e14a = refTree.new RPSTreeNode(); e14a.addEdge(g.addEdge(n1, n4));
		RPSTreeNode e14b = refTree.new RPSTreeNode(); e14b.addEdge(g.addEdge(n1, n4));
		RPSTreeNode e46 = refTree.new RPSTreeNode(); e46.addEdge(g.addEdge(n4, n6));
		
		// R1 pairs the two n1 to n4 edges.
		RPSTreeNode R1 = refTree.new RPSTreeNode(); 
		R1.addChild(e14a); R1.addEdges(e14a.getEdges());
		R1.addChild(e14b); R1.addEdges(e14b.getEdges());
		
		// R2 pairs the two n4 to n1 edges. Unlike test3, this pair becomes a separate child of M
		// and is not wrapped around S.
		RPSTreeNode R2 = refTree.new RPSTreeNode();
		R2.addChild(e41a); R2.addEdges(e41a.getEdges());
		R2.addChild(e41b); R2.addEdges(e41b.getEdges());
		
		RPSTreeNode S = refTree.new RPSTreeNode(); 
		S.addChild(R1); S.addEdges(R1.getEdges());
		S.addChild(e13); S.addEdges(e13.getEdges());
		S.addChild(e34); S.addEdges(e34.getEdges());
		S.addChild(e43); S.addEdges(e43.getEdges());
		
		// M takes R2 (2 edges), S (5 edges) and five single edges, giving 12.
		RPSTreeNode M = refTree.new RPSTreeNode(); 
		M.addChild(R2);	M.addEdges(R2.getEdges());
		M.addChild(S);	M.addEdges(S.getEdges());
		M.addChild(e71); M.addEdges(e71.getEdges());
		M.addChild(e17); M.addEdges(e17.getEdges());
		M.addChild(e42); M.addEdges(e42.getEdges());
		M.addChild(e12); M.addEdges(e12.getEdges());
		M.addChild(e21); M.addEdges(e21.getEdges());
		
		// The root takes e46, M and e57: 1 + 12 + 1 = 14, every edge added to g.
		RPSTreeNode P = refTree.new RPSTreeNode(); 
		P.addChild(e46); P.addEdges(e46.getEdges());
		P.addChild(M);	P.addEdges(M.getEdges());
		P.addChild(e57); P.addEdges(e57.getEdges());
		
		refTree.setRootNode(P);

		// ---------------------------------------
			
		RPSTreeComputer rpsTreeComputer = new RPSTreeComputer(g);
		
		RPSTree rpsTree = rpsTreeComputer.compute();
		
		assertTrue(rpsTree.equals(refTree));
		
	}
}
