/*
 * Holds an activity label split into action, business object and addition, plus a description, as
 * immutable strings.
 */
package norsaVan.dataModel;

/**
 * An activity label with the action, business object and addition derived from it. None of them
 * is null; a part that was not found is "".
 */
public class AnnotatedActivity {
	private String label;
	private String action;
	private String bo;
	private String add;
	private String description;

	public AnnotatedActivity(String label, String action, String bo, String add, String description) {
		// Only the label is stored as given and may be null; the other four turn null into "".
		this.label = label;
		this.action = (action == null) ? "" : action;
		this.bo = (bo == null) ? "" : bo;
		this.add = (add == null) ? "" : add;
		this.description = (description == null) ? "" : description;
	}

	public String getLabel() {
		return label;
	}

	public String getAction() {
		return action;
	}

	public String getBo() {
		return bo;
	}

	public String getAdd() {
		return add;
	}

	public String getDescription() {
		return description;
	}

	public String toString() {
		// For example "Check stock [check | stock | ]" when no addition was found.
		return label + " [" + action + " | " + bo + " | " + add + "]";
	}
}
