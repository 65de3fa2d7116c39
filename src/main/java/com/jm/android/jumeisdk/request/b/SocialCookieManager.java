/*
 * Builds a cookie name-to-value map from one shared instance. It first refreshes the new-user
 * flags, then adds the session id, account, uid, platform and app version. Next it copies in every
 * entry of the private SocialCookieManager preferences and logs the result.
 */
package com.jm.android.jumeisdk.request.b;

import android.content.Context;
import android.content.SharedPreferences;

import com.jm.android.jumeisdk.HttpCookieManager;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.ServerUrls;

import java.util.HashMap;
import java.util.Map;

public class SocialCookieManager implements CookieProvider {

	private static SocialCookieManager instance = new SocialCookieManager();
	
	public static SocialCookieManager getInstance(){
		return instance;
	}

	/**
	 * synchronized serializes concurrent callers on the shared instance.
	 */
	public synchronized Map<String, String> getCookies(Context mContext) {
		SelreLorPreference.getInstance(mContext).refreshNewUserFlags();
		Map<String, String> cookies = new HashMap<String, String>();
		
		SharedPreferences sp = mContext.getSharedPreferences("SocialCookieManager", Context.MODE_PRIVATE);
		// A missing session id becomes an empty value rather than an absent key.
		String sessionID = sp.getString("JSESSIONID", "");
		cookies.put("JSESSIONID", sessionID);
		cookies.put("account", HttpCookieManager.getAccount(mContext));
		cookies.put("uid", HttpCookieManager.getUid(mContext));
		cookies.put("platform", "android");
		cookies.put("client_v",ServerUrls.appVersion);
		Map<String, ?> allEntries = sp.getAll();
		// Stored entries go in last, so a stored key such as JSESSIONID or uid replaces the value
		// added above; non-string values become their String.valueOf text.
		for(Map.Entry<String, ?> entry:allEntries.entrySet()) {
			cookies.put(entry.getKey(), String.valueOf(entry.getValue()));
		}
		LogManager.getInstance().logInfo("SocialCookieManager","getCookiesForHttpHeader:" + (cookies == null?"null": cookies.toString()));

		return cookies;
	}

}
