package com.jm.android.selrelor.baselib.util;

public class ArrayUtils
{
	/**
	 * Tells whether the array holds obj (null matches null); false for a null or empty array.
	 */
	public static boolean contains(Object[] arr, Object obj)
	{
		if (arr == null || arr.length == 0)
		{
			return false;
		}
		for (Object o : arr)
		{
			// The array element's equals is used, not obj's.
			if ((o == null && obj == null) || (o != null && o.equals(obj)))
			{
				return true;
			}
		}
		return false;
	}
}
