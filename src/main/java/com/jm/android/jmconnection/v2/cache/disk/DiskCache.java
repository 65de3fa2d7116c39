/*
 * Builds a Volley DiskBasedCache rooted at a "jmconnection" folder inside the app's cache
 * directory, capped at the size given to the constructor, and hands it out through getDiskCache.
 * The folder is resolved once, in the constructor, so the context must be assigned before
 * getCacheFile runs.
 */
package com.jm.android.jmconnection.v2.cache.disk;

import android.content.Context;

import com.android.volley.toolbox.DiskBasedCache;
import com.jm.android.jmconnection.v2.ConnectionManager;
import com.jm.android.jmconnection.v2.exception.JMConnectionException;

import java.io.File;

/**
 * 磁盘缓存DiskCache，用来存储缓存数据的
 */

public class DiskCache {

    private Context context = null;
    private int cacheSize = 1 * 1024 * 1024; // default is 1M
    private DiskBasedCache diskCache = null;

    public DiskCache(Context context, int cacheSize) {

        // A null context is rejected only in debug mode; otherwise it passes through and
        // getCacheFile yields a null folder for the cache.
        if (context == null && ConnectionManager.getInstance().isDebug()) {
            throw new JMConnectionException("context is null!!!");
        }

        this.context = context;
        this.cacheSize = cacheSize;

        File cacheFile = getCacheFile();
        this.diskCache = new DiskBasedCache(cacheFile, cacheSize);

    }

    /**
     * 获取内部的DiskBasedCache对象
     */
    public DiskBasedCache getDiskCache() {
        return diskCache;
    }

    /**
     * 得到缓存数据的文件夹
     *
     * @return null if context is null, otherwise return the folder
     */
    private File getCacheFile() {
        if (context == null) {
            return null;
        }
        File rootCacheFolder = context.getCacheDir();
        return new File(rootCacheFolder, "jmconnection");
    }


}
