/*
 * Process-wide in-memory cache of parsed JSON objects, keyed by strings from buildCacheKey. put
 * wraps each object in a time-stamped CacheEntry and replaces any earlier entry. get returns an
 * entry only while it is young enough. Expired entries stay in the map until removed.
 */
package com.jm.android.jumeisdk.request;

import android.os.Environment;

import com.jm.android.jumeisdk.AppConstants;

import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JsonDataCache {

	// 实例先于cachePath初始化，构造函数中的赋值随后会被下面的初始值覆盖
	private static JsonDataCache instance = new JsonDataCache(5);

	public static String cachePath = "/shopapp/jmframe/cache/DefaultJSONDataCacheManager/";
	public String fullCachePath = "";

	private int capacity = 0;
	private Map<String, CacheEntry> cacheMap = null;

	private JsonDataCache(int capacity) {
		cachePath = AppConstants.rootPath + "/jmframe/cache/DefaultJSONDataCacheManager/";
		this.capacity = capacity;
		cacheMap = new ConcurrentHashMap<String, CacheEntry>(capacity);

		// Built from the rootPath-based value assigned just above, so it keeps that path even
		// after the static initialiser resets cachePath.
		fullCachePath = Environment.getExternalStorageDirectory().getPath()
				+ cachePath;
	}

	public static JsonDataCache getInstance() {
		return instance;
	}

	public void remove(String strKey) {
		if (cacheMap.containsKey(strKey)) {
			cacheMap.remove(strKey);
		}
	}

	public void put(String strKey, JsonParser Info) {
		CacheEntry data = new CacheEntry(Info);

		if (cacheMap.containsKey(strKey)) {
			cacheMap.remove(strKey);
			cacheMap.put(strKey, data);
		} else {
			cacheMap.put(strKey, data);
		}
	}

	public JsonParser get(String strKey, long maxCacheTimeSecond,
			long currentTimeStamp) {
		CacheEntry data = cacheMap.get(strKey);

		JsonParser info = null;
		if (data != null) {
			if ((Calendar.getInstance().getTime().getTime() - data
					.getCreatedTime().getTime()) / 1000 < maxCacheTimeSecond + 1) {
				info = data.getData();
			}

		}
		return info;
	}

	public String buildCacheKey(String path, Map<String, String> param,
			String strExtKey) {
		String strRet = "";

		// Gives path|map-string|ext, or an empty string when path or param is null.
		if (path != null && param != null) {
			strRet = path + "|" + param.toString() + "|" + strExtKey;
		}

		return strRet;
	}
}
