/*
 * Shows or hides the soft keyboard through InputMethodManager, and tells whether a touch fell
 * outside an EditText so that a caller can hide the keyboard on an outside tap.
 */
package com.jm.android.selrelor.baselib.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

	public static void hideSoftKeyBoard(Context context, IBinder windowToken) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(windowToken, 0);
	}

	public static void hideSoftKeyBoard(Activity activity) {
		View view = activity.getCurrentFocus();
		// With no focused view the token is null, and the hide request is still sent.
		IBinder windowToken = view == null ? null : activity.getCurrentFocus().getWindowToken();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(windowToken, 0);
	}

	public static void showSoftKeyBoard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, 0);
	}

	/**
	 * 判断是否需要隐藏软键盘
	 */
	public static boolean isShouldHideInput(View v, MotionEvent event) {
		boolean shouldHide = false;
		// Returns true only for an EditText touched outside its bounds, and false for null or any
		// other view. Example: an EditText at window position (10,100) sized 200x50 spans x
		// 10..210 and y 100..150, so a touch at (50,120) gives false and one at (50,200) gives
		// true. The comparisons are strict, so a touch exactly on an edge counts as outside.
		if ((v != null) && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0];
			int top = l[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (!((event.getX() > left) && (event.getX() < right) && (event.getY() > top) && (
					event.getY() < bottom))) {
				shouldHide = true;
			}
		}
		return shouldHide;
	}

}
