/*
 * An n-way tree whose nodes carry string attributes and keep their children in a MultiSet, with a
 * parent link that callers set themselves. Node equality compares attributes and children
 * recursively, so getDepth searches from the root for the first node equal to the given one and
 * caches the depth it finds. toString prints one node per line, indented by depth.
 */
package matching.meronymy;

import java.util.HashMap;
import java.util.Map;

import nl.rennovo.tm.is.maths.MultiSet;

public class AttributedTree {
	/**
	 * n-way tree, with tree-nodes as defined in the internal class. 
	 */
	
	/**
	 * Implementation of tree-node
	 *
	 */
	public class AttributedTreeNode {
		/**
		 * Only setParent assigns it. Neither addChild nor the constructors set it, so it stays
		 * null unless the code building the tree sets it.
		 */
		private AttributedTreeNode parent;
		private MultiSet<AttributedTreeNode> children;
		
		private Map<String,String> attributes;
		
		public AttributedTreeNode() {
			this.children = new MultiSet<AttributedTreeNode>();
			attributes = new HashMap<String,String>();
		}
		
		/**
		 * Stores both given collections as they are and leaves parent null.
		 */
		public AttributedTreeNode(MultiSet<AttributedTreeNode> children, Map<String, String> attributes) {
			this.children = children;
			
			this.attributes = attributes;
		}
		
		public MultiSet<AttributedTreeNode> getChildren() {
			return children;
		}
		
		/**
		 * Returns all descendants, excluding this node. For a root with children A and B, where A
		 * has child C, the result holds A, B and C.
		 */
		public MultiSet<AttributedTreeNode> getChildrenRecursive() {
			MultiSet<AttributedTreeNode> result = new MultiSet<AttributedTreeNode>();
			result.addAll(children);
			for (AttributedTreeNode c : children) {
				result.addAll(c.getChildrenRecursive());
			}
			return result;
		}
		
		/**
		 * A childless node adds itself, so calling this on a leaf returns just that leaf.
		 */
		public MultiSet<AttributedTreeNode> getLeafs() {
			MultiSet<AttributedTreeNode> result = new MultiSet<AttributedTreeNode>();
			if (children.isEmpty()) {
				result.add(this);
			}
			for (AttributedTreeNode c : children) {
				result.addAll(c.getLeafs());
			}
			return result;
		}
		
		public void setChildren(MultiSet<AttributedTreeNode> children) {
			this.children = children;
		}
		
		public AttributedTreeNode addChild() {
			AttributedTreeNode newChild = new AttributedTreeNode();
			children.add(newChild);
			return newChild;
		}
		
		public void addChild(AttributedTreeNode newChild) {
			children.add(newChild);
		}		
		
		@Override
		public String toString() {
			return attributes.toString();
		}
		
		public Map<String, String> getAttributes() {
			return attributes;
		}
				
		public void addAttribute(String attribute, String value) {
			attributes.put(attribute, value);
		}
		
		public String getAttributeValue(String attribute) {
			if (attributes.containsKey(attribute)) {
				return attributes.get(attribute);
			}
			// A missing attribute and one stored with a null value both give null.
			return null;
		}
		
		@Override
		public boolean equals(Object o) {
			if (o instanceof AttributedTreeNode) {
				AttributedTreeNode r = (AttributedTreeNode) o;
				// The parent is not compared, so identical subtrees at different places in a tree
				// are equal.
				if (r.getAttributes().equals(attributes) && r.getChildren().equals(children)) {
					return true;
				}
				return false;
			}
			return false;
		}

		public void setParent(AttributedTreeNode parent) {
			this.parent = parent;
		}

		public AttributedTreeNode getParent() {
			return parent;
		}
	}
	
	private AttributedTreeNode rootNode;
	
	private Map<AttributedTreeNode, Integer> depthCache = new HashMap<AttributedTreeNode, Integer>(); 
	
	public AttributedTree() {
		rootNode = new AttributedTreeNode();
	}	
	
	public AttributedTree(AttributedTreeNode rootNode) {
		this.rootNode = rootNode;
	}
	
	public int getDepth(AttributedTreeNode ofNode) {
		if (depthCache.containsKey(ofNode)) {
			return depthCache.get(ofNode);
		}
		
		// A node that is not found below the root is cached with depth -1.
		depthCache.put(ofNode, getDepthHelper(ofNode, rootNode, 0));
		return depthCache.get(ofNode);
	}
	
	// Returns -1 if ofNode is not found below currNode
	private int getDepthHelper(AttributedTreeNode ofNode, AttributedTreeNode currNode, int currdepth) {
		// Uses equals, so the search returns the depth of the first structurally equal node in
		// depth-first order. The root is depth 0 and its children are depth 1.
		if (ofNode.equals(currNode)) {			
			return currdepth;
		}
		int cdepth;
		for (AttributedTreeNode c : currNode.getChildren()){
			cdepth = getDepthHelper(ofNode, c, currdepth + 1);
			// -1 means not found in this subtree, so the first match stops the search.
			if (cdepth != -1) {
				return cdepth;
			}
		}
		return -1;
	}

	
	public AttributedTreeNode getRootNode() {
		return rootNode;
	}

	public void setRootNode(AttributedTreeNode rootNode) {
		this.rootNode = rootNode;
	}
	
	@Override
	public String toString() {
		return toStringHelper(rootNode, 0);		
	}
	
	/**
	 * Each node gets one tab per level. The root has none and its children one.
	 */
	private String toStringHelper(AttributedTreeNode tn, int depth) {
		String result = "";
		for (int i=0; i < depth; i++) {
			result += "\t";
		}
		result += tn.toString();
		result += "\n";
		for (AttributedTreeNode c : tn.getChildren()) {
			result += toStringHelper(c, depth+1);
		}
		return result;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof AttributedTree) {				
			// Delegates to the root nodes, so two trees are equal when their whole structures
			// match. depthCache is ignored.
			return ((AttributedTree)o).getRootNode().equals(rootNode);			
		}
		return false;
	}
	
}
