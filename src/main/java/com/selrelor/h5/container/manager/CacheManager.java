/*
 * Process-wide in-memory cache keyed by file path, created lazily with double-checked locking.
 * Parsed objects are held through soft references, so a present key can still give null from get()
 * after garbage collection, and callers must fall back to the text or the file.
 */
package com.selrelor.h5.container.manager;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.WeakHashMap;

public class CacheManager {

    private static CacheManager instance = null;

    private HashMap<String, SoftReference<Object>> jsonObjectCache;
    /**
     * A WeakHashMap drops an entry once its String key is no longer strongly referenced elsewhere,
     * so cached text can vanish without clearCache.
     */
    private WeakHashMap<String, String> fileContentCache;

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    private CacheManager() {
        jsonObjectCache = new HashMap<>();
        fileContentCache = new WeakHashMap<>();
    }

    /**
     * 缓存解析后的对象 - {路径，对象的软引用}
     */
    public HashMap<String, SoftReference<Object>> getJsonObjectCache() {
        return jsonObjectCache;
    }

    /**
     * Replaces the whole map. The getters hand out the live maps, so changes made through them are
     * shared by all callers.
     */
    public void setJsonObjectCache(HashMap<String, SoftReference<Object>> jsonObjectCache) {
        this.jsonObjectCache = jsonObjectCache;
    }

    public void setJsonObjectCache(String key, Object jsonObject) {
        SoftReference<Object> reference = new SoftReference<>(jsonObject);
        jsonObjectCache.put(key, reference);
    }

    /**
     * 缓存文本文件的内容 - {路径，文件内容}
     */
    public WeakHashMap<String, String> getFileContentCache() {
        return fileContentCache;
    }

    public void setFileContentCache(WeakHashMap<String, String> fileContentCache) {
        this.fileContentCache = fileContentCache;
    }

    public void setFileContentCache(String key, String value) {
        fileContentCache.put(key, value);
    }

    public void clearCache() {
        jsonObjectCache.clear();
        fileContentCache.clear();
    }
}
