package nl.rennovo.tm.is.maths;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * A Vector read as a bag: order is ignored but repeats count, so [a,a,b] equals [b,a,a] but not
 * [a,b].
 */
public class MultiSet<T> extends Vector<T>
{
	public MultiSet() {
		super();
	}
	
	public MultiSet(Collection<? extends T> c) {
		super(c);
	}
	
	/**
	 * Two multisets are equal when each of them contains the other.
	 */
	public boolean equals(Object o)
	{
	   if (o instanceof MultiSet)
	   {
		   MultiSet ms = (MultiSet) o;
		   if (!ms.containsAll(this))
		   {
			   return false;
		   }
		   if (this.containsAll(ms))
		   {
			   return true;
		   }
		   return false;
	   }
	   return false;
	}
	
	/**
	 * The sum of the elements' hash codes, so that equal multisets in another order hash alike.
	 */
	public int hashCode()
	{
		int hash = 0;
		for (T t : this)
		{
			hash += (t == null ? 0 : t.hashCode());
		}
		return hash;
	}
	
	/** Returns <code>true</code> if the specified collection is a multiset
	 * and it is a <i>sub-multiset</i> of this multiset; any other collection
	 * gives <code>false</code>.
	 */
	public boolean containsAll(Collection<?> c) {
		// A plain List or Set never counts as contained, even with the same elements.
		if (c instanceof MultiSet)
		{
			// Works on a copy, so c is left unchanged; each element of this removes one
			// occurrence.
			MultiSet ms = new MultiSet(c);
			Iterator iterator = this.iterator();
			while (iterator.hasNext())
			{
				Object o = iterator.next();
				ms.remove(o);
				if (ms.isEmpty())
				{
					return true;
				}
			}
			return ms.isEmpty();
		}
		return false;
	}
}
