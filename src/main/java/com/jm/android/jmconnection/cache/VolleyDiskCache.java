/*
 * Builds one Volley DiskBasedCache in a "jmconnection" folder under the app's cache directory,
 * with the size the caller gives, and returns it through getDiskCache.
 */
package com.jm.android.jmconnection.cache;

import android.content.Context;

import com.android.volley.toolbox.DiskBasedCache;
import com.jm.android.jmconnection.core.NetworkManager;
import com.jm.android.jmconnection.exception.JmException;

import java.io.File;

public class VolleyDiskCache {

    private Context context = null;
    private int maxSize = 1024 * 1024;
    private DiskBasedCache diskCache = null;

    /**
     * A null context throws JmException only when NetworkManager reports debug mode. Otherwise
     * construction goes on, and getCacheFile hands the cache a null directory.
     */
    public VolleyDiskCache(Context context, int maxSize) {
        if (context == null && NetworkManager.getInstance().isDebugMode()) {
            throw new JmException("context is null!!!");
        }

        this.context = context;
        this.maxSize = maxSize;
        File f = getCacheFile();
        diskCache = new DiskBasedCache(f, maxSize);
    }

    public DiskBasedCache getDiskCache() {
        return diskCache;
    }

    private File getCacheFile() {
        if (context == null) {
            return null;
        }
        File cache = new File(context.getCacheDir(), "jmconnection");
        return cache;
    }
}
