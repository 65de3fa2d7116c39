/*
 * Picks app-specific directories, falling back to internal storage when external storage is
 * unavailable.
 */
package com.jm.android.selrelor.baselib.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtils {

    public static File getDcimDir(Context context) {
        File f = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        // getExternalFilesDir returns null when shared storage is not mounted, and the fallback
        // keeps callers from receiving null.
        if (f == null) {
            f = context.getFilesDir();
        }
        return f;
    }

    public static File getPicturesDir(Context context) {
        File f = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (f == null) {
            f = context.getFilesDir();
        }
        return f;
    }

    /**
     * This is the system download cache directory, not an app-private one.
     */
    public static File getDownloadCacheDir(){
        return Environment.getDownloadCacheDirectory();
    }
}
