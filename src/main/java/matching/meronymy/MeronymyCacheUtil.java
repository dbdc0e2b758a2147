package matching.meronymy;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MeronymyCacheUtil {
	
	
	/**
	 * A root is an id that has children but is never itself a child. If every parent is also
	 * someone's child, as in a cycle, the result is empty.
	 */
	public static Set<String> extractRootNodes(Map<String, Set<String>> childToParent, Map<String, Set<String>> parentToChildren) {
		Set<String> rootNodeIds = new HashSet<String>();
		for (String parent : parentToChildren.keySet()) {
			if (!childToParent.containsKey(parent)) {
				rootNodeIds.add(parent);
			}
		}
		return rootNodeIds;		
	}

	/**
	 * Adds a meronym reference (child "is a part of" parent) to the parentToChildren cache
	 * and to the childToParent cache.
	 * @param parent
	 * @param child
	 */
	public static void addReferences(String parent, String child, Map<String, Set<String>> childToParent, Map<String, Set<String>> parentToChildren) {
		
		// Add child-to-parent entry
		if (childToParent.containsKey(child)) {
			if (!childToParent.get(child).contains(parent)) {
				childToParent.get(child).add(parent);
			}
		} else {
			Set<String> parentSet = new HashSet<String>();
			parentSet.add(parent);
			childToParent.put(child, parentSet);
		}
		
		// Add parent-to-child entry
		if (parentToChildren.containsKey(parent)) {
			if (!parentToChildren.get(parent).contains(child)) {
				parentToChildren.get(parent).add(child);
			}
		} else {
			Set<String> childrenSet = new HashSet<String>();
			childrenSet.add(child);
			parentToChildren.put(parent, childrenSet);
		}		
	}

}
