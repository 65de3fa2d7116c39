/*
 * Reads login values stored among the HTTP header settings; a user counts as logged in only when
 * both account and tk are non-empty.
 */
package com.jm.android.selrelor.baselib.util;

import android.content.Context;

import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry.SettingType;

public class UserUtils {
	public static boolean isLogin(Context context){
		SettingsManager userHeaderValues = new SettingsManager(context)
				.useType(SettingType.HTTPHEAD);
		// Missing keys fall back to an empty string, so absent and empty both mean logged out.
		String account = userHeaderValues.get("account", "");
		String tk = userHeaderValues.get("tk",
				"");
		if("".equals(account) || "".equals(tk))
			return false;
		return true;
	}
	public static String getUserTk(Context context){
		return  new SettingsManager(context).useType(SettingType.HTTPHEAD).get("tk",
				"");
	}
	public static String getUserAccount(Context context){
		return  new SettingsManager(context).useType(SettingType.HTTPHEAD).get("account",
				"");
	}
}
