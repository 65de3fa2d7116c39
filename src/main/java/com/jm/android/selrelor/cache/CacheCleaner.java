/*
 * Keeps the two image cache folders under the app's files directory bounded. Once a folder reaches
 * 100 MB, top-level entries older than 7 days are deleted, and each retry shrinks the age limit by
 * 3 days until the size drops or the depth guard stops it. startCleanup does this on a background
 * thread after a 10 s delay; clean does it synchronously. Both reset the static runCount, which
 * both trimDir calls and their recursion share.
 */
package com.jm.android.selrelor.cache;

import android.content.Context;

import com.jm.android.selrelor.SelreLorApplication;

import java.io.File;

public class CacheCleaner {

    /**
     * Shared by both folders in one run, so retries on the first folder use up depth the second
     * folder then lacks.
     */
    private static int runCount = 0; // 限制递归的深度

    /**
     * 后台检查缓存目录
     */
    public static void startCleanup() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    //加10秒延迟,初始化
                    Thread.sleep(10*1000);
                    
                    runCount = 0;
                    File sdFile = SelreLorApplication.getAppContext().getFileStreamPath(BitmapCache.CACHE_DIR_NAME);
                    File sdFilelow = SelreLorApplication.getAppContext().getFileStreamPath(BitmapCache.LOW_CACHE_DIR_NAME);
                    trimDir(sdFile,100* 1024*1024L,604800000);//100M,7天
                    trimDir(sdFilelow,100* 1024*1024L,604800000);//100M,7天
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    
    /**
     * Trims both image cache folders of context at once, on the calling thread: the crash handler
     * calls it just before the process is killed, where the delayed startCleanup would never run.
     */
    public static void clean(Context context) {
        runCount = 0;
        trimDir(context.getFileStreamPath(BitmapCache.CACHE_DIR_NAME), 100 * 1024 * 1024L, 604800000);
        trimDir(context.getFileStreamPath(BitmapCache.LOW_CACHE_DIR_NAME), 100 * 1024 * 1024L, 604800000);
    }

    /**
     * 获取文件夹的大小
     *
     * @param dir
     *            文件夹
     */
    public static long getDirSize(File dir) {
        long dirSize = 0;
        if (dir == null) {
            return 0;
        }
        if (!dir.isDirectory()) {
            return 0;
        }
        File[] files = null;
        try {
            files = dir.listFiles();
            // listFiles returns null for an unreadable directory. The resulting
            // NullPointerException is caught, and the size counted so far is returned.
            for (File file : files) {
                if (file.isFile()) {
                    dirSize += file.length();
                } else if (file.isDirectory()) {
                    // A directory's own length() is counted along with its contents.
                    dirSize += file.length();
                    dirSize += getDirSize(file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dirSize;
    }
    
    
    /**
     * 递归删除指定目录下的过期文件
     *
     * @param dir
     *            指定目录
     * @param maxSize
     *            目录大小大于该值时，执行删除方法
     * @param lastModified
     *            删除上次更改时间小于（当前时间 - lastModified）的所有文件和目录
     * 
     *            1GB = 1073741824 Byte 500MB = 524288000 Byte 200MB = 209715200 Byte
     */
    private static void trimDir(File dir, long maxSize, int lastModified) {
        // Once runCount reaches 9, the directory is deleted instead of trimmed. File.delete
        // removes only an empty directory, so a non-empty folder stays.
        runCount++;
        if (runCount >= 9) {
            if (dir.isDirectory())
                dir.delete();
            return;
        }
        if (dir == null) {
            return;
        }
        if (!dir.exists()) {
            return;
        }
        if (!dir.isDirectory()) {
            if (dir.length() > maxSize)
                dir.delete();
            return;
        }
        long size = getDirSize(dir);
        // A folder of exactly maxSize is still trimmed; only a strictly smaller one returns here.
        if (size < maxSize)
            return;
        String[] filesnames = dir.list();
        File f;
        int fileNum = filesnames.length;
        for (int i = 0; i < fileNum; i++) {
            f = new File(dir.getAbsolutePath() + File.separator + filesnames[i]);
            if (!f.exists())
                continue;
            // Age is judged by each top-level entry's lastModified. Subdirectories go to
            // File.delete, which removes them only when they are empty.
            if (System.currentTimeMillis() - f.lastModified() > lastModified) {
                f.delete();
            }

        }
        if (getDirSize(dir) > maxSize) {
            // Each retry lowers the age limit by 259200000 ms (3 days): 7 days, then 4, then 1,
            // then -2. At -2 days every entry counts as expired.
            trimDir(dir, maxSize, lastModified - 3 * 24 * 60 * 60 * 1000);
        }
    }

}
