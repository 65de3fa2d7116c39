/*
 * Keeps one process-wide Tencent SDK instance; tencent stays null until initTencent runs, and each
 * call replaces it using the application context.
 */
package com.jm.android.selrelor.tools;

import android.content.Context;

import com.tencent.tauth.Tencent;

public class TencentManager {
	public static Tencent tencent = null;
	private static Context appContext;

	public static Tencent initTencent(Context ctx) {
		appContext = ctx;
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", appContext.getApplicationContext());
		return tencent;
	}
	
}
