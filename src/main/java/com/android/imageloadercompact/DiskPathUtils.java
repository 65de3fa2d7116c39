package com.android.imageloadercompact;

import android.content.Context;

import java.io.File;

/**
 * Where the image loader keeps its files: the image pipeline's disk cache under the app's cache
 * directory, and Fresco's own data directory.
 */
public final class DiskPathUtils {

    private DiskPathUtils() {
    }

    public static File getImagePipelineCacheDir(Context context) {
        return context.getApplicationContext().getCacheDir();
    }

    public static File getFrescoDataDir(Context context) {
        return context.getApplicationContext().getDir("fresco", Context.MODE_PRIVATE);
    }
}
