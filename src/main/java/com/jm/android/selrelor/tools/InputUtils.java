/*
 * Static helpers that show or hide the soft keyboard for a view and filter out repeated clicks
 * within one second, using one shared timestamp.
 */
package com.jm.android.selrelor.tools;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jm.android.selrelor.baselib.util.CommonUtils2;

public class InputUtils  extends CommonUtils2{

	public static void showSoftKeyboard(Context context, View view) {
		if (view == null || context == null) {
			return;
		}
		final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
			imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
		}
	}

	public static void hideSoftKeyboard(Context context, View view) {
		if (view == null || context == null) {
			return;
		}
		final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	private static long lastClickTime = 0;

	/**
	 * Only an accepted click updates lastClickTime: clicks at 0, 600 and 1200 ms give false, true,
	 * false, since 1200 is measured from 0. A gap of zero or less is not counted as fast.
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (lastClickTime != 0 && 0 < timeD && timeD < 1000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
