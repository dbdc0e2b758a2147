/*
 * Transition node of a PTNet; a null name becomes "" as for every Node.
 */
package nl.rennovo.tm.is.ptnet;

public class Transition extends Node
{
	/**
	 * The name of a transition that stands for no activity.
	 */
	public static final String SILENT_LABEL = "$invisible$";

	public Transition(String id, String name)
	{
		super(id, name);
	}
}
