/*
 * Creates the Tencent SDK instance and keeps it in a public static field; each initTencent call
 * replaces it.
 */
package com.jm.android.selrelor.tools;

import android.content.Context;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.tencent.tauth.Tencent;

public class TencentHolder {
	public static Tencent tencent = null;
	private static Context appContext = null;
	
	public static Tencent initTencent(Context context) {
		appContext = context;
		// Built from the application context held by AppContextHolder, not from the context
		// argument, which is only stored.
		tencent = Tencent.createInstance(
				"YOUR_TENCENT_APP_ID",
				AppContextHolder.getApplicationContext());
		return tencent;
	}
}
