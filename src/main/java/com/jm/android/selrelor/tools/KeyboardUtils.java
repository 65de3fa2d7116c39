/*
 * Static helpers that show or hide the soft keyboard for a view, plus a one-second repeat-call
 * check that keeps its last time in a static field.
 */
package com.jm.android.selrelor.tools;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils extends com.jm.android.selrelor.baselib.tools.CommonUtils2 {

	public static void showKeyboard(Context mContext, View view) {
		if(view != null && mContext != null) {
			InputMethodManager imm = (InputMethodManager)mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
			if(imm!=null) {
				imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
			}
		}
	}
	
	public static void hideKeyboard(Context mContext, View view) {
		if(view != null && mContext != null) {
			InputMethodManager imm = (InputMethodManager)mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
			if(imm!=null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(),0);
				}
			}
	}
	
	// returns true when called again within one second of the last recorded call
	public static boolean hasPostureSensor() {
        long currentTimeMillis = System.currentTimeMillis();
        long diff_time = currentTimeMillis - lastClickTime;

        int _time = 1000;
        boolean z = false;
        // Example: a first call at t=5000 stores 5000 and returns false. A call at 5300 returns
        // true without storing anything. At 6100 the gap is 1100, so 6100 is stored and false is
        // returned. A zero or negative gap, as when the clock is set back, also stores the new
        // time.
        if (lastClickTime == 0 || (0 >= diff_time || diff_time >= ((long) _time))) {
            lastClickTime = currentTimeMillis;
        } else {
            z = true;
        }
        return z;
    }
	
	private static long lastClickTime = 0;
}
