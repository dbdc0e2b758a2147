/*
 * Base of places and transitions, holding an id and a display name that is never null, since both
 * constructor and setName turn null into "".
 */
package nl.rennovo.tm.is.ptnet;

/**
 * A place or a transition of a PTNet. Nodes are equal only to themselves, since a place and a
 * transition may share an id.
 */
public abstract class Node
{
	private String id;
	private String name;

	public Node(String id, String name)
	{
		this.id = id;
		this.name = (name == null) ? "" : name;
	}

	public String getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = (name == null) ? "" : name;
	}

	public String toString()
	{
		return id;
	}
}
