/*
 * Process-wide store of default request headers that also feeds CookieManager2. Every header named
 * "cookie", in any letter case, is parsed by CookieParser and its pairs are passed to
 * addCookieMap. setHeaders rebuilds the cookie state from the whole map, while putHeader only adds
 * to it. The map is a plain HashMap with no locking.
 */
package com.jm.android.jmconnection.v2.header;

import android.text.TextUtils;

import com.jm.android.jmconnection.v2.cookie.CookieManager2;
import com.jm.android.jmconnection.v2.cookie2.CookieParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class HeaderStore {
	private static class SingletonHolder {
		/**
		 * The holder class delays creating the instance until the first getInstance call, and JVM
		 * class initialisation makes that creation happen once.
		 */
		private static HeaderStore INSTANCE = new HeaderStore();
	}

	public static HeaderStore getInstance()
	{
		return SingletonHolder.INSTANCE;
	}

	private HashMap<String, String> headers = new HashMap<String, String>();
	public void setHeaders(Map<String, String> headers, boolean isInit)
	{
		if (headers != null) {
			// When isInit is true the stored headers are replaced; when false they are merged,
			// with incoming keys overwriting existing ones.
			if (isInit) {
				clearHeaders();
			}
			this.headers.putAll(headers);
			syncCookies();
		}
	}
	public void clearHeaders()
	{
		// Only the header map is cleared; CookieManager2 is not called, so cookies added earlier
		// stay there.
		headers.clear();
	}
	
	public Map<String, String> getHeaders()
	{
		// Returns a copy, so callers can change it without touching the stored headers.
		return new HashMap<String, String>(headers);
	}
	
	private void syncCookies() {
		// Clearing first means the cookies are rebuilt only from the cookie headers now in the
		// map.
		CookieManager2.getInstance().clear();
		Set<Entry<String, String>> entrySet = headers.entrySet();
		Iterator<Entry<String, String>> iter = entrySet.iterator();
		while (iter.hasNext()) {
			Entry<String, String> entry = iter.next();
			String key = entry.getKey();
			String value = entry.getValue();
			if (key.toLowerCase().equals("cookie")) {
				storeCookie(value);
			}
		}
	}
	private void storeCookie(String cookieValue) {
		if (!TextUtils.isEmpty(cookieValue)) {
			Map<String, String> map = CookieParser.parseCookies(cookieValue);
			CookieManager2.getInstance().addCookieMap(map);
		}
	}
	public void putHeader(String key, String value) {
		// A null or empty key or value is ignored.
		if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
			return;
		}
		headers.put(key, value);
		if (key.toLowerCase().equals("cookie")) {
			// Unlike setHeaders, this adds the parsed cookies without clearing the ones already
			// held.
			storeCookie(value);
		}
	}
}
