/*
 * Creates and shows toasts through SelreLorToast.makeText. makeToastFromRes first looks up the
 * text in the context's resources, and showShort and showLong show the toast at once with Toast's
 * short or long duration.
 */
package com.jm.android.selrelor.baselib.util;

import android.content.Context;
import android.widget.Toast;

import com.selrelor.ui.widget.SelreLorToast;

public class ToastUtils
{
	public static SelreLorToast makeToast(Context context, String text, int duration)
	{
		return SelreLorToast.makeText(context, text, duration);
	}

	public static SelreLorToast makeToastFromRes(Context context, int id, int duration)
	{
		return makeToast(context, context.getResources().getString(id), duration);
	}

	public static void showShort(Context context, String text)
	{
		makeToast(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showLong(Context context, String text)
	{
		makeToast(context, text, Toast.LENGTH_LONG).show();
	}
}
