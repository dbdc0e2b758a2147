/*
 * Maps places to token counts, and a place missing from the map reads as zero tokens. PTNet keeps
 * one as its initial marking and builds a new one from these entries each time a transition fires.
 */
package nl.rennovo.tm.is.ptnet;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class Marking
{
	Map<Place,Integer> marking; 
	
	public Marking()
	{
		marking = new HashMap<Place,Integer>();
	}

	/**
	 * Add a mapping from place p to marking m
	 * @param p
	 * @param m
	 */
	public void addMark(Place p, Integer m)
	{
		marking.put(p, m);
	}
	
	public Integer getMark(Place p)
	{
		Integer result = marking.get(p);
		if (result == null)
			result = 0;
		return result;
	}
	
	public String toString()
	{
		String result = "{";
		Iterator<Place> i = marking.keySet().iterator();
		while (i.hasNext())
		{
			Place p = i.next();
			result += p + "->" + marking.get(p);
			if (i.hasNext())
				result += ",";
		}
		result += "}";
		return result;
	}
	
	/**
	 * Returns the live map, so changes made through it alter this marking.
	 */
	public Map<Place,Integer> getMap()
	{
		return marking;
	}
	
	/**
	 * @see Map#entrySet()
	 */
	public Set<Map.Entry<Place, Integer>> entrySet()
	{
		return marking.entrySet();
	}
	
	/**
	 * Compares the underlying maps, so a place mapped to 0 and a missing place make two markings
	 * unequal, even though getMark reads both as 0.
	 */
	public boolean equals(Object other)
	{
		if (other instanceof Marking)
		{
			return marking.equals(((Marking)other).getMap());
		}
		return super.equals(other);
	}
	
	public int hashCode()
	{
		return marking.hashCode();
	}
}
