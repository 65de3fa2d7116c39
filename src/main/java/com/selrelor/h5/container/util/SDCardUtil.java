/*
 * Resolves a writable storage root and measures its free space. getSDCardPath picks the mounted
 * external storage directory, or a path parsed from /proc/mounts, then probes it by creating and
 * deleting a file. If that write throws an IOException, it falls back to the app's private files
 * directory, and it caches the result in a static field. getHomeDirPath, getSDCardFile and the
 * free-space methods build on that cached path. isCanUsedSDCard turns the free byte count into a
 * check against a 50 MB floor.
 */
package com.selrelor.h5.container.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SDCardUtil {

    /**
     * Shared cache of the resolved root. It is recomputed only while empty, and any code may
     * assign it.
     */
    public static String sdCardPath = "";
    private static String homeDirPath = "";

    public static File getSDCardFile(Context context) {
        File homeDir = null;
        try {
            String homeDirPath = getSDCardPath(context);
            homeDir = new File(homeDirPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return homeDir;
    }

    public static String getSDCardPath(Context context) {
        // Resolution runs only while the cache is empty, so the probe and fallback normally happen
        // once per process.
        if (TextUtils.isEmpty(sdCardPath)) {
            boolean exist = android.os.Environment.getExternalStorageState().equals(
                    android.os.Environment.MEDIA_MOUNTED);
            if (exist) {
                // 获取根目录
                File sdDir = android.os.Environment.getExternalStorageDirectory();
                sdCardPath = sdDir.getPath();
            } else {
                // When storage is not mounted, the path comes from /proc/mounts, and that parse
                // falls back to the external storage directory.
                sdCardPath = getSDCard();
            }
            try {
                File sdFileDir = new File(sdCardPath, "temp.temp");
                // createNewFile throws IOException when the directory is not writable, which
                // drives the fallback below. If the file already exists, it returns false and the
                // path is kept.
                if (sdFileDir.createNewFile()) {
                    boolean success = sdFileDir.delete();
                    L.i("delete: " + success + " SDpath:" + sdFileDir.getAbsolutePath());
                }
            } catch (IOException ex) {
                L.i("路径---> SD 卡 写入错误:" + ex);
                try {
                    // Without a context, the cache keeps the path that failed the write.
                    if (context != null) {
                        File appFilesDir = context.getFilesDir();
                        if (appFilesDir != null) {
                            sdCardPath = appFilesDir.getPath();
                        }
                        L.i("路径---> SD 卡写入失败, 使用 App 的私有目录地址是: sdCardPath->>> " + sdCardPath);
                    } else {
                        L.e("传入的上下文有问题，请检查是否正确！！！");
                    }
                } catch (Exception ex1) {
                    ex1.printStackTrace();
                    L.i("路径---> SD 卡 写入权限错误，请尝试在设置中打开权限： " + ex);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sdCardPath;
    }

    public static String getHomeDirPath(Context context) {
        // With no context, the cache is returned as is, and it is empty if nothing has resolved it
        // yet.
        if (context == null) {
            return homeDirPath;
        }
        if (TextUtils.isEmpty(homeDirPath)) {
            homeDirPath = getSDCardPath(context) + "/jumei/JMH5Container";
        }
        return homeDirPath;
    }

    /**
     * Returns the mount point of the first mount-table line containing both "sdcard" and
     * ".android_secure", with that suffix removed. If no line matches or the command fails, it
     * returns the external storage directory.
     */
    public static String getSDCard() {
        String cmd = "cat /proc/mounts";
        Runtime run = Runtime.getRuntime();
        BufferedInputStream in = null;
        BufferedReader inBr = null;
        try {
            Process p = run.exec(cmd);
            in = new BufferedInputStream(p.getInputStream());
            inBr = new BufferedReader(new InputStreamReader(in));
            String lineStr;
            while ((lineStr = inBr.readLine()) != null) {
                L.i("SDCardUtil:getSDCardPath", lineStr);
                if (lineStr.contains("sdcard") && lineStr.contains(".android_secure")) {
                    // Index 1 is the mount point. For example, "/dev/block/vold/179:1
                    // /mnt/sdcard/.android_secure vfat rw 0 0" splits into six fields and yields
                    // "/mnt/sdcard".
                    String[] strArray = lineStr.split(" ");
                    if (strArray != null && strArray.length >= 5) {
                        String result = strArray[1].replace("/.android_secure", "");
                        return result;
                    }
                }

            }
            // This is reached only when no line matched; an early return skips the wait, but the
            // finally block still closes both streams.
            if (p.waitFor() != 0 && p.exitValue() == 1) {
                L.e("SDCardUtil:getSDCardPath", "命令执行失败!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.e("SDCardUtil:getSDCardPath", e.toString());
        } finally {
            try {
                if (null != in) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (null != inBr) {
                    inBr.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * 获取SD卡可用容器大小
     */
    public static long getSDAvailableBlocks(Context context) {
        // Free bytes are block size times available blocks, so 4096-byte blocks with 262144
        // available give 1073741824 bytes. Any failure yields 0.
        try {
            String homeDirPath = getSDCardPath(context);
            File sdcardDir = new File(homeDirPath);
            android.os.StatFs sf = new android.os.StatFs(sdcardDir.getPath());
            long blockSize = 0l;
            long availCount = 0l;
            // The long getters exist from API 18 onward; older devices use the int getters, whose
            // results are widened into the long variables before multiplying.
            if (Build.VERSION.SDK_INT >= 18) { // API level 18
                blockSize = sf.getBlockSizeLong();
                availCount = sf.getAvailableBlocksLong();
            } else {
                blockSize = sf.getBlockSize();
                availCount = sf.getAvailableBlocks();
            }
            return blockSize * availCount;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 判断SD卡可用容器大小, 获取SD卡可用容器大小判断当前手机内存大小是否大于50MB
     *
     * @return true：可用；false：不可用
     */
    public static boolean isCanUsedSDCard(Context context) {
        boolean flag = true;
        long freeSpace = getSDAvailableBlocks(context);
        // 当前手机上MB为单位显示的可用内存
        long freeSD = freeSpace / 1024 / 1024;
        L.i("手机可用内存:" + freeSD + "MB");
        // 当前手机内存小于50MB，禁止下载资源
        if (freeSD < 50) {
            flag = false;
            L.i(" 当前手机内存不足50MB, 不能下载相关文件");
        }
        return flag;
    }

    // 读取mount信息，查找sd卡的路径
    public String getSDCardPathEx() {
        // Collects one mount point per line from the mount command's output. Lines mentioning
        // "secure" or "asec" are skipped, "fat" lines get a leading "*", and other "fuse" lines
        // are added plain. Returns an empty string when nothing matches or the command fails.
        String mount = "";
        Process proc = null;
        BufferedReader br = null;
        try {
            Runtime runtime = Runtime.getRuntime();
            proc = runtime.exec("mount");
            InputStream is = proc.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            String line;
            br = new BufferedReader(isr);
            while ((line = br.readLine()) != null) {
                if (line.contains("secure"))
                    continue;
                if (line.contains("asec"))
                    continue;

                // Because "fat" is tested first, a line containing both "fat" and "fuse" gets the
                // "*" marker.
                if (line.contains("fat")) {
                    String columns[] = line.split(" ");
                    if (columns != null && columns.length > 1) {
                        mount = mount.concat("*" + columns[1] + "\n");
                    }
                } else if (line.contains("fuse")) {
                    String columns[] = line.split(" ");
                    if (columns != null && columns.length > 1) {
                        mount = mount.concat(columns[1] + "\n");
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (proc != null) {
                proc.destroy();
            }
        }
        return mount;
    }

    /**
     * Returns free bytes under any given path using only the int getters, or 0 if the path cannot
     * be queried.
     */
    public static long getAvailableSize(String filePath) {
        long totalSize = 0;
        try {
            File sdcardDir = new File(filePath);
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSize();
            long availCount = sf.getAvailableBlocks();
            totalSize = blockSize * availCount;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalSize;
    }
}
