/*
 * Keeps parsed responses in one process-wide, size-bounded map keyed by cache key, each entry
 * stamped with its creation time. put replaces an existing key, or evicts the oldest entries until
 * there is room before adding a new one. get returns a value only while its age in seconds is
 * within the given memory time; expired entries stay in the map until displaced. The singleton
 * also builds an sd-card cache directory path under external storage.
 */
package com.jm.android.jumeisdk.http;

import android.os.Environment;
import android.util.Log;

import com.jm.android.jumeisdk.AppConstants;

import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 这是目标对象的内存缓存类
 */
public class MemCache {
    /**
     * Created when the class loads, with room for 10 entries, so the path setup in the constructor
     * runs then.
     */
    private static MemCache instance = new MemCache(10);
    public static String cachePath = "/selrelor/jmframe/cache/DefaultJSONDataCacheManager/";//sd卡缓存路径
    public String sdCachePath = "";

    private int maxSize = 0;

    private Map<String, CacheEntry<ApiResponse2>> cache = null;

    public static MemCache getInstance() {
        return instance;
    }

    private MemCache(int size) {
        // Overwrites the static path at construction, so sdCachePath is built from this value and
        // not from the initial literal.
        cachePath = AppConstants.baseDir + "/jmframe/cache/DefaultJSONDataCacheManager/";
        this.maxSize = size;
        this.cache = new ConcurrentHashMap<String, CacheEntry<ApiResponse2>>(size);
        sdCachePath = Environment.getExternalStorageDirectory().getPath() + cachePath;
    }

    /**
     * 保存一个内存缓存
     *
     * @param key
     * @param response
     */
    public void put(String key, ApiResponse2 response) {
        CacheEntry<ApiResponse2> entry = new CacheEntry<ApiResponse2>(response);
        if (key.contains("activity/activitylist")) {
            Log.i("JMJSONCacheManager", "md5 e save key :" + key);
            Log.i("JMJSONCacheManager", "md5 e save md5 :" + response.getMd5value());
        }
        // Replacing an existing key skips eviction, since the size does not grow; the new entry
        // gets a fresh creation time.
        if (this.cache.containsKey(key)) {
            this.cache.remove(key);
            this.cache.put(key, entry);
        } else {
            // Loops while the map is full and a removal succeeded; with 10 entries and size 10,
            // the oldest one is evicted before the put.
            while (this.cache.size() >= this.maxSize && evictOldest()) {
            }
            this.cache.put(key, entry);
        }

    }

    private boolean evictOldest() {
        String oldestKey = null;
        long oldest = Long.MAX_VALUE;
        for (Map.Entry<String, CacheEntry<ApiResponse2>> e : this.cache.entrySet()) {
            long t = e.getValue().getCreatedAt().getTime();
            if (t < oldest) {
                oldest = t;
                oldestKey = e.getKey();
            }
        }
        // False when nothing was found or removed, which ends the loop in put.
        return oldestKey != null && this.cache.remove(oldestKey) != null;
    }

    /**
     * 获取一个内存缓存
     * 总是返回jsondata或者是null
     *
     * @param key
     * @return
     */
    public ApiResponse2 get(String key, long memCacheTime, long sdCacheTime) {
        ApiResponse2 response = null;
        CacheEntry<ApiResponse2> entry = this.cache.get(key);
        if (entry != null) {
            // Age in whole seconds; the +1 makes the bound inclusive, so with memCacheTime 300 an
            // entry aged 300 s is returned and one aged 301 s is not. sdCacheTime plays no part
            // here.
            final long timeInterval = (Calendar.getInstance().getTime().getTime() - entry.getCreatedAt().getTime()) / 1000;
            if (timeInterval < memCacheTime + 1) {//如果当前时间在缓存时间之内
                response = entry.getValue();
                if (response != null && key.contains("activity/activitylist")) {
                    Log.i("JMJSONCacheManager", "md5 e load key :" + key);
                    Log.i("JMJSONCacheManager", "md5 e load md5 :" + response.getMd5value());
                }
            }
        }

        return response;
    }

    /**
     * Joins path, the map's string form and the postcode with "|"; a null path or map yields an
     * empty key.
     */
    public String buildKey(String path, Map<String, String> params, String postCode) {
        String key = "";
        if (path == null || params == null) {
            key = "";
        } else {
            key = path + "|" + params.toString() + "|" + postCode;
        }
        return key;

    }
}
