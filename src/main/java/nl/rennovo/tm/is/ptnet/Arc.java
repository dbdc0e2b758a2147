/*
 * Directed edge of a PTNet from a source node to a target node, printed by their ids as "(p1,t1)".
 */
package nl.rennovo.tm.is.ptnet;

public class Arc
{
	private String id;
	private Node source;
	private Node target;

	public Arc(String id, Node source, Node target)
	{
		this.id = id;
		this.source = source;
		this.target = target;
	}

	public String getId()
	{
		return id;
	}

	public Node getSource()
	{
		return source;
	}

	public Node getTarget()
	{
		return target;
	}

	public String toString()
	{
		return "(" + source.getId() + "," + target.getId() + ")";
	}
}
