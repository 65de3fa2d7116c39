/*
 * Picks the key of a JSON object, read as integer widths, that lies nearest a requested width.
 */
package com.jm.android.selrelor.baselib.util;

import android.os.Environment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class PicCacheHelper
{
	private static String picCacheDir = Environment.getExternalStorageDirectory().getPath() + "/selrelor/jmframe/cache/pics/";

	// Returns the numeric key closest to width, or the screen width when there is no key iterator
	public static int findClosestKey(JSONObject widthKeyedJsonObject, int width)
	{
		List<Integer> keyList = new ArrayList<Integer>();
		int smallestErrorValue = 0, result = 0;

		@SuppressWarnings("unchecked")
		Iterator<String> it = widthKeyedJsonObject.keys();

		if (it != null)
		{
			while (it.hasNext())
			{
				// Every key must parse as an int; a non-numeric key throws NumberFormatException
				// out of the method.
				keyList.add(Integer.parseInt(it.next()));
			}
		}
		else
		{
			return DisplayUtils.getScreenWidth();
		}

		// The first key seeds the best match and later keys replace it only when strictly closer,
		// so ties keep the earlier key; e.g. keys 720 and 1080 with width 900 both differ by 180,
		// and whichever comes first wins. With no keys the result is 0.
		for (int index = 0, size = keyList.size(); index < size; index++)
		{
			int key = keyList.get(index);

			if (index == 0)
			{
				smallestErrorValue = Math.abs(key - width);
				result = key;
			}
			else
			{
				int errorValue = Math.abs(key - width);

				if (errorValue < smallestErrorValue)
				{
					result = key;
					smallestErrorValue = errorValue;
				}
			}
		}

		return result;
	}
}
