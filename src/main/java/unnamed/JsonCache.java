/*
 * Keeps parsed JSON responses in memory under string keys built from the request URL, parameters
 * and method, each stamped with the time it was stored. One eagerly created instance is shared;
 * callers store with put, read with getValid and a maximum age in seconds, and drop entries with
 * remove.
 */
package unnamed;

import android.os.Environment;

import com.jm.android.selrelor.response.DefaultJSONData;

import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * JsonCache ---- 缓存封装（单例），
 * 管理从网络上获取的DefaultJSONData的内存缓存数据
 */
public class JsonCache {
    private static JsonCache instance = new JsonCache(50); // 单例模式
    private Map memoryCache = null; // 用Map类型存放对应的描述JSON的DefaultJSONData
    public String cacheDir = "";    // 缓存在sdcard中的保存路径
    private int maxSize = 0;    // 缓存的初始容量

    private JsonCache(int maxSize) {
        this.maxSize = maxSize;
        memoryCache = new ConcurrentHashMap(maxSize);
        cacheDir = Environment.getExternalStorageDirectory().getPath()
                + "/selrelor/jmframe/cache/DefaultJSONDataCacheManager/";
    }

    /**
     * Method getInstance.
     *
     * @return JsonCache
     */
    public static JsonCache getInstance() {
        return instance;
    }

    public DefaultJSONData getValid(String cacheKey, long expire) {
        CacheEntry cacheEntry = (CacheEntry) memoryCache.get(cacheKey);
        //在缓存中取出该cacheKey对应的DefaultJSONData

        if (cacheEntry == null) {
            return null;
        }
        // 计算上次更新缓存到现在的时间间隔
        long secondsAgo = (Calendar.getInstance().getTime().getTime() - cacheEntry.getTimestamp().getTime()) / 1000;

        // Age is counted in whole seconds rounded down. With expire 10, an entry 10.9 s old gives
        // 10 and is returned, while one 11.2 s old gives 11 and is not.
        if (secondsAgo < expire + 1)   // 秒数向下取整，不超过expire秒的缓存有效
            return cacheEntry.getData();
        else { // 超过expire秒的缓存已过期
            return null;
        }
    }

    public String buildKey(String url, Map paramsMap, String method) {
        if (url == null || paramsMap == null)
            return "";
        // Keys rely on Map.toString, so equal parameters must print in the same order to hit the
        // same entry. A null url or map gives the shared key "".
        return url + "|" + paramsMap.toString() + "|" + method;
    }

    public void remove(String cacheKey) {
        if (memoryCache.containsKey(cacheKey)) {
            memoryCache.remove(cacheKey);
        }
    }
    public void put(String cacheKey, DefaultJSONData cache) {
        CacheEntry cacheEntry = new CacheEntry(cache);     // 新建一个cacheEntry——描述JSON

        // Replacing an entry resets its age, because a new CacheEntry takes the current time.
        if (memoryCache.containsKey(cacheKey)) {// 如果已经存在了，用新的cacheEntry覆盖掉旧的描述JSON
            memoryCache.remove(cacheKey);
            memoryCache.put(cacheKey, cacheEntry);
        } else {
            memoryCache.put(cacheKey, cacheEntry);
        }
    }
}
