/*
 * Place node of a PTNet; the one-argument constructor gives an empty name.
 */
package nl.rennovo.tm.is.ptnet;

public class Place extends Node
{
	public Place(String id)
	{
		super(id, "");
	}

	public Place(String id, String name)
	{
		super(id, name);
	}
}
