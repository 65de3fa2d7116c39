/*
 * Entry with a name, pinyin and rank that also serves as a Comparator, ordering entries by the
 * first character of name.
 */
package unnamed;

import java.util.Comparator;

public class SortableEntry implements Comparator {
	public String pinyin;
	public String name;
	public long rank;

	/**
	 * 用字的第一个字符的unicode码来排序的比较器
	 */
	public int compareByFirstChar(SortableEntry entry1, SortableEntry entry2) {

		// Compares single UTF-16 code units, so "b" sorts after "B" (98 against 66). An empty name
		// throws ArrayIndexOutOfBoundsException, and a null name throws NullPointerException.
		return Character.compare(entry1.getName().toCharArray()[0], entry2.getName()
				.toCharArray()[0]);
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	@Override
	public int compare(Object object1, Object object2) {
		return compareByFirstChar((SortableEntry)object1, (SortableEntry)object2);
	}
	
	@Override
	public boolean equals(Object o) {
		if(o instanceof SortableEntry)
		{
			SortableEntry test=(SortableEntry) o;
			return test.name.equalsIgnoreCase(name);
		}
		else
		return o != null && o.equals(name);
	}
	
	public int hashCode()
	{
		// Folds case for each character, so names that are equal under equalsIgnoreCase get the
		// same hash: "Ab" and "aB" hash alike.
		int h = 0;
		for (int i = 0; i < name.length(); i++) {
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(name.charAt(i)));
		}
		return h;
	}

}
