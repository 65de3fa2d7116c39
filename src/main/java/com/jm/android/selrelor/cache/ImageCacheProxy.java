/*
 * Wraps one ImageCache created through CacheFactory with the given capacity and forwards memory
 * lookups, stores and loads to it. recycle recycles the cache's bitmaps and drops the cache. The
 * next getBitmap, putBitmap or loadBitmap then builds a fresh, empty cache with the same capacity,
 * so nothing cached before recycle survives.
 */
package com.jm.android.selrelor.cache;

import android.content.Context;
import android.graphics.Bitmap;

import com.jm.android.jumeisdk.request.a.ImageCache;
import com.jm.android.jumeisdk.request.model.ImageInfo2;

/**
 * 
 * 图片缓存代理类
 *
 */
public class ImageCacheProxy {

    private ImageCache bitmapCache = null;
    /**
     * Kept so that a cache rebuilt after recycle gets the same size as the first one.
     */
    public int capacity = 30;

    /**
     * 创建指定容量的图片缓存代理
     *
     * @param capacity 缓存容量
     */
    public ImageCacheProxy(int capacity) {
        this.capacity=capacity;
        bitmapCache = CacheFactory.createCache(capacity);
    }

    /**
     * 取出对应ImageInfo对象的图片，若不存在，返回null，不去而外获取，
     * 必须保证参数imageInfo不能为空，保证ImageInfo的url是网络可以访问的url
     *
     * @param imageInfo ImageInfo对象
     * @return Bitmap对象
     */
    public Bitmap getBitmap(ImageInfo2 imageInfo) {
        if (bitmapCache == null) {
            CacheFactory.getInstance();
            bitmapCache = CacheFactory.createCache(capacity);
        }
        return bitmapCache.getSoftReferenceImage(imageInfo);
    }

    /**
     * 放入对应图片, 必须保证参数imageInfo和参数bitmap不能为空，保证ImageInfo的url是网络可以访问的url
     *
     * @param imageInfo ImageInfo对象
     * @param bitmap    Bitmap对象
     */
    public void putBitmap(ImageInfo2 imageInfo, Bitmap bitmap) {
        if (bitmapCache == null) {
            CacheFactory.getInstance();
            bitmapCache = CacheFactory.createCache(capacity);
        }
        bitmapCache.putSoftReferenceImage(imageInfo, bitmap);
    }

    /**
     * 本地加载对应图片(如果本地没有该图片且bGetFromServer为true，则从服务器下载)
     * 必须保证参数imageInfo不能为空，保证ImageInfo的url是网络可以访问的url
     *
     * @param imageInfo ImageInfo对象
     * @return 本地加载或者服务端获取的Bitmap对象
     */
    public Bitmap loadBitmap(Context context, ImageInfo2 imageInfo, boolean bGetFromServer) {
        if (bitmapCache == null) {
            CacheFactory.getInstance();
            bitmapCache = CacheFactory.createCache(capacity);
        }
        // Goes to files first; the in-memory soft cache is not consulted here. The network is
        // tried only when that fails and bGetFromServer is true.
        Bitmap bitmap = bitmapCache.loadLocalImage(imageInfo);
        if (bitmap == null && bGetFromServer) { // 如果本地图片不存在
            bitmap = bitmapCache.loadImageWithUrl(context, imageInfo);
        }
        return bitmap;
    }

    /**
     * 清空图片所占的内存
     */
    public void recycle() {
        if (bitmapCache != null) {
            bitmapCache.recycleAll();
            // Setting the field to null is what makes the next call create a new cache.
            bitmapCache = null;
        }
    }

}
