package matching.meronymy;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import nl.rennovo.tm.is.maths.MultiSet;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Lazily built, process-wide cache of meronym trees read from the process handbook file, where
 * each EPC is the parent of the functions it contains.
 */
public class ProcessHandbookMeronymyCache {
	
	private static ProcessHandbookMeronymyCache instance = null;

	public static ProcessHandbookMeronymyCache getInstance() {
		if (instance == null) {
			instance = new ProcessHandbookMeronymyCache();
		}
		return instance;
	}

	/**
	 * Relative path, so it is resolved against the working directory.
	 */
	public final String processHandbookPath = "ph-owl2epml.epml";
	
	// Mapping IDs to the header-labels of functions and EPCs
	private Map<String, String> idToLabel = new HashMap<String, String>();
	private Map<String, Set<String>> childToParent = new HashMap<String, Set<String>>();
	private Map<String, Set<String>> parentToChildren = new HashMap<String, Set<String>>();
	
	private Set<AttributedTree> meronymHierarchies;

	public Set<AttributedTree> getMeronymHierarchies() {
		// A null result from a missing, unreadable or non-EPML file leaves the field null, so the
		// next call parses the file again.
		if (meronymHierarchies == null) {
			meronymHierarchies = buildAttributedTrees();
		}
		return meronymHierarchies;
	}

	private Set<AttributedTree> buildAttributedTrees() {
		Set<AttributedTree> result = new HashSet<AttributedTree>();
		
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// External entities are turned off, so parsing reads only the file itself.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(new File(processHandbookPath));
			
			Node root = document.getDocumentElement();
			if (root == null) {
				return null;
			}
			String rootName = root.getNodeName();
			// Any root name ending in epml, in any case, is accepted, e.g. a prefixed epml:epml.
			if (!rootName.toLowerCase().endsWith("epml")) {
				return null;
			}
	
			// Iterate through the EPCs
			for (Node current = root.getFirstChild();
				 current != null;
				 current = current.getNextSibling()) {
				parseSingleEPC(current);
			}
			
			// Extract all root nodes, i.e. referenced parent IDs but not child-referenced IDs
			Set<String> rootNodeIds = MeronymyCacheUtil.extractRootNodes(childToParent, parentToChildren);		
	
			// Build AttributedTrees from the mappings
			for (String rootNode : rootNodeIds) {
				AttributedTree tree = new AttributedTree();
				tree.getRootNode().addAttribute("label", idToLabel.get(rootNode));
				tree.getRootNode().addAttribute("id", rootNode);
				tree.getRootNode().setChildren(buildAttributedTree(tree, tree.getRootNode()));
				result.add(tree);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		return result;
	}

	private MultiSet<AttributedTree.AttributedTreeNode> buildAttributedTree(AttributedTree tree, AttributedTree.AttributedTreeNode parent) {
		MultiSet<AttributedTree.AttributedTreeNode> result = new MultiSet<AttributedTree.AttributedTreeNode>();
		
		// Assumes the relation below each root has no cycles, since recursion has no visited
		// check. Each reachable id becomes a fresh node.
		if (parentToChildren.containsKey(parent.getAttributeValue("id"))) {
			for (String child : parentToChildren.get(parent.getAttributeValue("id"))) {
				AttributedTree.AttributedTreeNode c = tree.new AttributedTreeNode();
				c.addAttribute("label", idToLabel.get(child));
				c.addAttribute("id", child);
				c.setParent(parent);
				c.setChildren(buildAttributedTree(tree, c));
				result.add(c);
			}
		} else {
			return result;
		}						
		return result;
	}

	private void parseSingleEPC(Node epc) {
		// Only parse EPCs
		if (epc == null || !epc.getNodeName().toLowerCase().endsWith("epc")) {
			return;
		}
		
		// Save header information of the current EPC
		String epcId = epc.getAttributes().getNamedItem("owlid").getNodeValue();
		String epcName = epc.getAttributes().getNamedItem("name").getNodeValue();
		// The first label seen for an id is kept; later EPCs with the same id do not overwrite it.
		if (!idToLabel.containsKey(epcId)) {
			idToLabel.put(epcId, epcName);
		}
		
		// Iterate through elements of this EPC
		for (Node child = epc.getFirstChild(); 
				child != null;
				child = child.getNextSibling()) {
			if (child.getNodeName().toLowerCase().endsWith("function")) {				
				// Get the function ID
				String functionId = child.getAttributes().getNamedItem("owlid").getNodeValue();
				
				// Save the function's header information to the idToLabel map
				if (!idToLabel.containsKey(functionId)) {										
					// Takes the text of the function's name child. If several children end in
					// name, the last one wins. If there is none, the id has no label and the label
					// is null.
					for (Node childOfFunction=child.getFirstChild();
							childOfFunction != null;
							childOfFunction = childOfFunction.getNextSibling()) {
						
						if (childOfFunction.getNodeName().toLowerCase().endsWith("name")) {
							String functionName = childOfFunction.getTextContent();
							idToLabel.put(functionId, functionName);
						}						
					}									
				}
				
				// Add the fact that this function is part of this EPC to the references
				MeronymyCacheUtil.addReferences(epcId, functionId, childToParent, parentToChildren);
			}
		}
		
	}

}
