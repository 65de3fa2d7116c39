/*
 * Manages text files under the rsp folder on external storage: writeAsync queues an
 * ExitConfirmCallback with a name and content on a cached thread pool, timestampedName builds
 * names, and deleteOldFiles removes entries older than the retention period through OldFileFilter.
 */
package com.jm.android.jmav.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RspFileManager {

    private static final String TAG = RspFileManager.class.getSimpleName();

    private static SimpleDateFormat fileNameFormat = new SimpleDateFormat("MMdd_HHmmssSSS");

    /**
     * Three days is 259,200,000 milliseconds; OldFileFilter reads this value.
     */
    static long retentionMillis = 3 * 24 * 60 * 60 * 1000L;  // 最近三天的文件model
    static volatile long lastCleanTime = 0;
    static String rspDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "selrelor/jmframe/rsp";
    private static ExecutorService executor;
    static {
        executor = Executors.newCachedThreadPool();
    }

    public static void writeAsync(String fileName, String content) {
        executor.submit(new ExitConfirmCallback(fileName, content));
    }

    public static String timestampedName(String prefix) {
        // The prefix "req" gives "req_" followed by month, day, hours, minutes, seconds and
        // milliseconds, then ".txt".
        return prefix + "_" + fileNameFormat.format(new Date(System.currentTimeMillis())) + ".txt";
    }

    /**
     * delete file created before three days.
     */
    public static void deleteOldFiles() {
        File dir = new File(rspDir);
        // Runs on the caller's thread and looks only at the folder's top level; a missing folder
        // yields null and nothing is deleted.
        File[] files = dir.listFiles(new OldFileFilter());
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                files[i].delete();
            }
        }
        Log.d(TAG, "deleteOldFiles: threadid " + Thread.currentThread().getId() + ", " + Thread.currentThread().getName());
    }
}
