/*
 * Screen and view helpers that read display metrics and the window manager through the application
 * context in AppContextHolder, so that holder must be set before any of them is called. View
 * lookups return null, or 0 for padding, when given a null view.
 */
package com.jm.android.selrelor.baselib.util;

import android.content.Context;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public abstract class ViewUtils
{
	// /////////////////////////////////////////////////////////////////////////////
	//
	// android.content.Context
	//
	// /////////////////////////////////////////////////////////////////////////////

	public static Context getAppContext()
	{
		return AppContextHolder.getApplicationContext();
	}

	public static WindowManager getWindowManager()
	{
		return (WindowManager) getAppContext().getSystemService(Context.WINDOW_SERVICE);
	}

	// /////////////////////////////////////////////////////////////////////////////
	//
	// android.view.View
	//
	// /////////////////////////////////////////////////////////////////////////////

	public static float getDensity()
	{
		return getAppContext().getResources().getDisplayMetrics().density;
	}

	public static <T extends View> T findView(View v, int viewId)
	{
		if (v == null)
		{
			return null;
		}
		// The cast to T is unchecked here; a wrong T shows up as a ClassCastException where the
		// caller assigns the result.
		return (T) v.findViewById(viewId);
	}

	public static <P extends ViewGroup.LayoutParams> P getLayoutParams(View view)
	{
		if (view == null)
		{
			return null;
		}
		return (P) view.getLayoutParams();
	}

	public static int getHorizontalPadding(View v)
	{
		if (v == null)
		{
			return 0;
		}
		return v.getPaddingRight() + v.getPaddingLeft();
	}

	public static int dpToPx(float dp)
	{
		// Adding 0.5 before truncating rounds positive values to the nearest integer, e.g. 3 dp at
		// density 1.5 is 4.5 + 0.5 = 5.0, giving 5.
		return (int) (dp * getDensity() + 0.5f);
	}

	public static int pxToDp(float px)
	{
		return (int) (px / getDensity() + 0.5f);
	}

	public static int[] getScreenSize()
	{
		Display display = getWindowManager().getDefaultDisplay();
		return new int[] { display.getWidth(), display.getHeight() };
	}

	public static int getScreenWidth()
	{
		return getScreenSize()[0];
	}

	public static int getScreenHeight()
	{
		return getScreenSize()[1];
	}

	// Breaks the text every wrapLength characters, prefixing each new line with indent
	public static String wrapText(String text, int wrapLength, String indent)
	{
		if (TextUtils.isEmpty(text))
		{
			return "";
		}
		// wrapLength must be positive. Each call splits off the first wrapLength characters and
		// recurses on the rest while it is still too long, e.g. "abcdefg" with 3 and indent "  "
		// gives "abc\n  def\n  g".
		if (text.length() <= wrapLength)
		{
			return text;
		}
		String seg1 = text.substring(0, wrapLength);
		String seg2 = text.substring(wrapLength);
		if (seg2.length() > wrapLength)
		{
			seg2 = wrapText(seg2, wrapLength, indent);
		}
		return seg1 + "\n" + indent + seg2;
	}
}
