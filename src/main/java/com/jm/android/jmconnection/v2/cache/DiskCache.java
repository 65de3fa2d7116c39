/*
 * Wraps Volley's DiskBasedCache in a "jmconnection" folder under the app cache directory, capped
 * at the given size in bytes.
 */
package com.jm.android.jmconnection.v2.cache;

import android.content.Context;

import com.android.volley.toolbox.DiskBasedCache;
import com.jm.android.jmconnection.v2.ConnectionManager;
import com.jm.android.jmconnection.v2.exception.JMConnectionException;

import java.io.File;

public class DiskCache {

    private Context context = null;
    private int maxSize = 1024*1024;
    private DiskBasedCache cache = null;
    public DiskCache(Context context, int maxSize) {
        // A null context throws only in debug; otherwise construction continues and the cache gets
        // a null directory.
        if(context==null){
            if(ConnectionManager.getInstance().isDebug())
                throw  new JMConnectionException("context is null!!!");
        }
        this.context = context;
        // The 1048576 default is always replaced by the argument.
        this.maxSize = maxSize;

        File cachePath = getCacheDirectory();

        cache = new DiskBasedCache(cachePath, maxSize);
    }

    public DiskBasedCache getCache(){
        return cache;
    }


    private File getCacheDirectory() {

        if(context==null) return null;
        return new File(context.getCacheDir(), "jmconnection");
    }
}
