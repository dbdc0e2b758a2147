/*
 * Builds part-whole trees from WordNet for the words in two graphs' vertex labels. Labels are
 * tokenized, stopwords are dropped, and the terms are cached per graph. Each term is looked up in
 * WordNet. Its part and member meronyms are written into the shared childToParent and
 * parentToChildren maps through MeronymyCacheUtil, recursing through the lemmas found. Lemmas that
 * appear as parents but never as children become tree roots, and each tree is grown from
 * parentToChildren. The first result is kept, so later calls return the same trees whatever graphs
 * they pass.
 */
package matching.meronymy;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import matching.virtualdoc.StopwordHandler;
import matching.virtualdoc.Tokenizer;

import net.didion.jwnl.JWNLException;
import net.didion.jwnl.data.IndexWord;
import net.didion.jwnl.data.PointerUtils;
import net.didion.jwnl.data.Synset;
import net.didion.jwnl.data.list.PointerTargetNode;
import net.didion.jwnl.data.list.PointerTargetNodeList;

import nl.rennovo.tm.is.graph.Graph;
import nl.rennovo.tm.is.maths.MultiSet;

public class WordnetMeronymyCache {
	
	private static WordnetMeronymyCache instance = null;
	
	// Default recursion count for building a WordNet meronym hierarchy
	public static int wordNetMeronymyDepth = 3;
	
	private Set<AttributedTree> meronymHierarchies;

	public static WordnetMeronymyCache getInstance() {
		if (instance == null) {
			instance = new WordnetMeronymyCache();
		}
		return instance;
	}
	
	// Mapping Graphs to their term representations
	private Map<Graph, Set<String>> graphTerms = new HashMap<Graph, Set<String>>();
		
	/**
	 * Both maps build up over all terms and are never cleared, so trees come from everything
	 * gathered during the single build.
	 */
	private Map<String, Set<String>> childToParent = new HashMap<String, Set<String>>();
	private Map<String, Set<String>> parentToChildren = new HashMap<String, Set<String>>();

	public Set<AttributedTree> getMeronymHierarchies(Graph g1, Graph g2) {
		// Builds only once. g1 and g2 on later calls are ignored.
		if (meronymHierarchies == null) {
			meronymHierarchies = buildAttributedTrees(g1, g2);
		}
		return meronymHierarchies;
	}

	private Set<AttributedTree> buildAttributedTrees(Graph g1, Graph g2) {
		Set<AttributedTree> result = new HashSet<AttributedTree>();
		
		Set<String> terms = new HashSet<String>();
		terms.addAll(getTermsOfGraph(g1));
		terms.addAll(getTermsOfGraph(g2));
				
		try {			
			// If a lookup throws, the exception is printed and tree building is skipped. The
			// method then returns an empty set, which getMeronymHierarchies caches like any other
			// result.
			extractMeronymsForAllTerms(terms);
								
			// Extract all root nodes, i.e. referenced parent IDs but not child-referenced IDs
			Set<String> rootNodeIds = MeronymyCacheUtil.extractRootNodes(childToParent, parentToChildren);
			
			// Build AttributedTrees from the mappings
			for (String rootNode : rootNodeIds) {
				AttributedTree tree = new AttributedTree();
				// Root labels are lemmas with underscores turned into spaces. Unlike the node
				// labels, they carry no id attribute.
				tree.getRootNode().addAttribute("label", normalizeWordNetString(rootNode));			
				tree.getRootNode().setChildren(buildAttributedTree(tree, tree.getRootNode()));
				result.add(tree);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
		
		return result;
	}

	private Set<String> getTermsOfGraph(Graph g) {
		Set<String> terms = new HashSet<String>();
		// The first call for a graph stores and returns the same set instance. Later calls return
		// a copy of the stored set.
		if (!graphTerms.containsKey(g)) {
			for (Integer v : g.getVertices()) {
				for (String t : Tokenizer.getInstance().tokenize(g.getAttributeValue(v, Graph.LABEL))) {
					if (!StopwordHandler.getInstance().isStopWord(t)) {
						terms.add(t);
					}
				}
			}
			graphTerms.put(g, terms);
			return terms;
		} else {
			terms.addAll(graphTerms.get(g));
			return terms;
		}			
	}

	private String normalizeWordNetString(String s) {
		// Example: "bath_towel" becomes "bath towel".
		return s.replaceAll("_", " ");
	}

	private MultiSet<AttributedTree.AttributedTreeNode> buildAttributedTree(AttributedTree tree, AttributedTree.AttributedTreeNode parent) {
		MultiSet<AttributedTree.AttributedTreeNode> result = new MultiSet<AttributedTree.AttributedTreeNode>();
		
		// The maps keep WordNet's lemmas, with underscores where the labels have spaces.
		String key = parent.getAttributeValue("label").replaceAll(" ", "_");
		if (parentToChildren.containsKey(key)) {
			for (String child : parentToChildren.get(key)) {
				// WordNet's meronyms can lead back to a lemma on the path (bathroom has part toilet, toilet
				// has part can, can has part toilet): that lemma is not added again below itself.
				String label = normalizeWordNetString(child);
				AttributedTree.AttributedTreeNode a = parent;
				// Walks from the parent up to the root, comparing labels. This works only because
				// each new node gets its parent before its own subtree is built.
				while (a != null && !a.getAttributeValue("label").equals(label)) {
					a = a.getParent();
				}
				if (a != null) {
					continue;
				}
				AttributedTree.AttributedTreeNode c = tree.new AttributedTreeNode();
				c.addAttribute("label", label);				
				// Must come before the recursive call on the next line, or the ancestor walk in
				// the deeper call would stop at this node and miss the cycle.
				c.setParent(parent);
				c.setChildren(buildAttributedTree(tree, c));
				result.add(c);
			}
		} else {
			return result;
		}						
		return result;
	}
			
	private void extractMeronymsForTerm(String term, int recursionCounter) throws JWNLException {
		// Bounds the recursion, which keeps no set of visited lemmas, so a lemma reached by
		// several paths is looked up again each time.
		if (recursionCounter > wordNetMeronymyDepth) {
			return;
		}
		
		// Each index word is the term under one part of speech, and each of its senses is
		// searched.
		IndexWord[] words = WordnetHandler.getDict().lookupAllIndexWords(term).getIndexWordArray();
		for (int i = 0; i < words.length; i++) {
			Synset[] senses = words[i].getSenses();
			// Step 1: Find all part meronyms of the word. Example: "hand" is a
			// part meronym of "arm"
			for (int i1 = 0; i1 < senses.length; i1++) {
				PointerTargetNodeList relatedList = PointerUtils.getInstance().getPartMeronyms(senses[i1]);
				Iterator<PointerTargetNode> relatedListIter = relatedList.iterator();
				while (relatedListIter.hasNext()) {
					Synset s = relatedListIter.next().getSynset();
					for (int i2 = 0; i2 < s.getWords().length; i2++) {
						// A part meronym is recorded with the term as parent and the lemma as
						// child. Following the step 1 comment, "arm" gets child "hand".
						// addReferences ignores a pair that is already stored.
						MeronymyCacheUtil.addReferences(term, s.getWord(i2).getLemma(), childToParent, parentToChildren);
						extractMeronymsForTerm(s.getWord(i2).getLemma(), recursionCounter + 1);
					}
				}
			}
			// Step 2: Find all member meronyms of the word
			for (int i1 = 0; i1 < senses.length; i1++) {
				PointerTargetNodeList relatedList = PointerUtils.getInstance().getMemberMeronyms(senses[i1]);
				Iterator<PointerTargetNode> relatedListIter = relatedList.iterator();
				while (relatedListIter.hasNext()) {
					Synset s = relatedListIter.next().getSynset();
					for (int i2 = 0; i2 < s.getWords().length; i2++) {
						// Here the direction is reversed: the member meronym's lemma becomes the
						// parent and the term the child.
						MeronymyCacheUtil.addReferences(s.getWord(i2).getLemma(), term, childToParent, parentToChildren);
						extractMeronymsForTerm(s.getWord(i2).getLemma(), recursionCounter + 1);
					}
				}
			}
		}
	}

	private void extractMeronymsForAllTerms(Set<String> terms) throws JWNLException {
		for (String term : terms) {
			// Each graph term starts at depth 0, so all of them get the full recursion budget.
			extractMeronymsForTerm(term, 0);
		}
	}
	

}
