/*
 * A process-wide in-memory cache of BaseJsonData keyed by string, held in a ConcurrentHashMap
 * behind one eagerly created instance. put stamps each value with its creation time. get returns
 * the value only while its age in whole seconds is within the caller's limit. buildKey forms keys
 * from a path, the parameters and an extra string. A repeated key replaces the old entry, but
 * expired entries are not removed.
 */
package com.jm.android.jumeisdk.newrequest;

import android.os.Environment;
import android.util.Log;

import com.jm.android.jumeisdk.AppConstants;

import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JsonDataCacheManager {
    // Created before cacheDirPath's initializer runs, which then resets cacheDirPath.
    private static JsonDataCacheManager instance = new JsonDataCacheManager(10);
    public static String cacheDirPath = "/selrelor/jmframe/cache/DefaultJSONDataCacheManager/";

    /**
     * Used only as the map's initial capacity; put adds entries without any size limit.
     */
    private int capacity = 0;
    private Map<String, CacheEntry<BaseJsonData>> cache = null;
    public String fullCacheDir = "";

    private JsonDataCacheManager(int cacheSize) {
        // fullCacheDir is built from this value below, so it keeps this
        // AppConstants.rootPath-based path even after cacheDirPath is reset.
        cacheDirPath = AppConstants.rootPath + "/jmframe/cache/DefaultJSONDataCacheManager/";

        this.capacity = cacheSize;
        this.cache = new ConcurrentHashMap<>(this.capacity);
        this.fullCacheDir = (Environment.getExternalStorageDirectory().getPath() + cacheDirPath);
    }

    public static JsonDataCacheManager getInstance() {
        return instance;
    }

    /**
     * A null key throws at contains, and Info is only read for keys containing
     * activity/activitylist. Each put creates a new entry, so the entry's age restarts from now.
     */
    public void put(String strKey, BaseJsonData Info) {
        CacheEntry<BaseJsonData> data = new CacheEntry<>(Info);

        if (strKey.contains("activity/activitylist")) {
            Log.i("JMJSONCacheManager", "md5 e save key :" + strKey);
            Log.i("JMJSONCacheManager", "md5 e save md5 :" + Info.getMd5value());
        }

        if (this.cache.containsKey(strKey)) {
            this.cache.remove(strKey);
            this.cache.put(strKey, data);
        } else {
            this.cache.put(strKey, data);
        }
    }


    public BaseJsonData get(String strKey, long maxCacheTimeSecond, long currentTimeStamp) {
        BaseJsonData info = null;

        CacheEntry<BaseJsonData> data = this.cache.get(strKey);

        if (data != null) {


            // The age is truncated to whole seconds, so an entry 300.9 s old counts as 300.
            long value = (Calendar.getInstance().getTime().getTime() - data.getTimestamp().getTime()) / 1000L;


            // Ages up to and including the limit are accepted: with a limit of 300, an age of 300
            // returns the data and 301 returns null, while the stale entry stays in the map.
            if (value < 1L + maxCacheTimeSecond) {
                info = data.getData();

                if ((info != null) && (strKey.contains("activity/activitylist"))) {
                    Log.i("JMJSONCacheManager", "md5 e load key :" + strKey);
                    Log.i("JMJSONCacheManager", "md5 e load md5 :" + info.getMd5value());
                }
            }
        }

        return info;
    }


    /**
     * For example, path a/b, params {x=1} and extra p give a/b|{x=1}|p; a null path or map gives
     * the empty string.
     */
    public String buildKey(String path, Map<String, String> param, String strExtKey) {
        String strRet = "";
        if ((path == null) || (param == null)) {
            strRet = "";
        } else {
            strRet = path + "|" + param.toString() + "|" + strExtKey;
        }
        return strRet;
    }
}
