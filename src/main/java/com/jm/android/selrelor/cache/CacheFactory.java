/*
 * Builds BitmapCache instances bound to the application context. createCache is static and does
 * not use the lazily created singleton, so each call returns a new cache with its own memory
 * state.
 */
package com.jm.android.selrelor.cache;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.jumeisdk.request.a.ImageCache;

/**
 * 缓存生成工厂
 */
public class CacheFactory {

    private static CacheFactory instance = null;

    public static synchronized CacheFactory getInstance() {
        if (instance == null) {
            instance = new CacheFactory();
        }
        return instance;
    }

    /**
     * 创建指定大小的图片缓存
     * @param maxSize 缓存最大空间
     * @return ImageCache
     */
    public static ImageCache createCache(int maxSize) {
        return new BitmapCache(SelreLorApplication.getAppContext(), maxSize);
    }

}
