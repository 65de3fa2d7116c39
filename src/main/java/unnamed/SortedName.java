/*
 * A named group with an entry list that also acts as a Comparator, ordering by the first character
 * of name only; equals and hashCode use the whole name.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;

public class SortedName
	implements Comparator
{

	public String name;
	/**
	 * Starts as an empty list; setEntries swaps in the caller's list object.
	 */
	private ArrayList entries;

	public SortedName()
	{
		entries = new ArrayList();
	}

	/**
	 * Compares first characters only. An empty name sorts before any non-empty one and equals
	 * another empty one; equal first characters give 0.
	 */
	public int compareFirstChar(SortedName first, SortedName second)
	{
		int i;
		// Characters compare by numeric value, so uppercase sorts before lowercase: 'Z' is 90 and
		// 'a' is 97.
		if (first.getName().toCharArray().length == 0)
			i = second.getName().toCharArray().length == 0 ? 0 : -1;
		else
		if (second.getName().toCharArray().length <= 0)
			i = 1;
		else
		if ((first.getName().toCharArray())[0] > (second.getName().toCharArray())[0])
			i = 1;
		else
		if ((first.getName().toCharArray())[0] < (second.getName().toCharArray())[0])
			i = -1;
		else
			i = 0;
		return i;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String s)
	{
		name = s;
	}

	public void setEntries(ArrayList arraylist)
	{
		entries = arraylist;
	}

	public ArrayList getEntries()
	{
		return entries;
	}

	public int compare(Object first, Object second)
	{
		return compareFirstChar((SortedName)first, (SortedName)second);
	}

	public boolean equals(Object obj)
	{
		boolean flag;
		// A String argument is also matched against name; for example, a name "Ann" equals the
		// string "Ann".
		if (obj instanceof SortedName)
			flag = ((SortedName)obj).name.equals(name);
		else
			flag = obj.equals(name);
		return flag;
	}

	public int hashCode()
	{
		return name.hashCode();
	}
}
