/*
 * Writes byte arrays, input streams and bitmaps to files, and holds fixed cache folder paths under
 * external storage. Each write opens its own output stream and closes it before returning.
 * Failures are logged or printed rather than thrown, and only saveStream reports the outcome
 * through its return value.
 */
package com.jm.android.jumeisdk.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.jm.android.jumeisdk.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件读写操作
 */
public class FileUtils {

    private static String logTag = "BaseBmpUtils";

    /**
     * 静态图片存放的根目录
     */
    public static final String picsDir = Environment.getExternalStorageDirectory().getPath() + "/selrelor/jmframe/cache/pics/";
    /**
     * Each directory path is built once at class load from the external storage root and ends with
     * a slash, so a file name can be appended directly.
     */
    public static final String lowDensityPicsDir = Environment.getExternalStorageDirectory().getPath()
            + "/selrelor/jmframe/cache/pics/lowdensity/";

    public static final String mqttPicsDir = Environment.getExternalStorageDirectory().getPath() + "/jmmqtt/jmframe/cache/pics/";

    public static final String mqttVoiceDir = Environment.getExternalStorageDirectory().getPath() + "/jmmqtt/jmframe/cache/voice/";

    public static final String mqttLowDensityPicsDir = Environment.getExternalStorageDirectory().getPath()
            + "/jmmqtt/jmframe/cache/pics/lowdensity/";

    /**
     * 保存字节数组到文件
     *
     * @param data
     * @param path
     */
    public static void saveBytes(byte[] data, String path) {
        // Overwrites any existing file at path; an open or write failure is only logged, so
        // callers get no signal of it.
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(path));
            bos.write(data);
            bos.flush();
        } catch (IOException e) {
            Logger.getInstance().error(logTag, "文件写入失败" + e.getMessage());
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 将流写入指定的目录下
     *
     * @param path
     * @param ins
     */
    public static File saveStream(String path, InputStream ins) {
        // Returns null for an empty path or a missing stream. The input stream is read to its end
        // but not closed here, so the caller still owns it.
        if (TextUtils.isEmpty(path) || ins == null)
            return null;
        File file = new File(path);
        File fileFolder = file.getParentFile();
        // Creates missing parent folders so the FileOutputStream below can open the file.
        if (!fileFolder.exists()) {
            fileFolder.mkdirs();
        }

        // An existing file is renamed to its path plus the current millisecond time and then
        // deleted, and a fresh File for the path is made, so the copy starts from an empty file.
        if (file.exists()) {
            File fileCopy = new File(file.getAbsolutePath() + System.currentTimeMillis());
            file.renameTo(fileCopy);
            fileCopy.delete();
            file.delete();
            file = new File(path);
        }
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            int len = -1;
            // Copies in 4096-byte chunks until read returns -1.
            byte[] buf = new byte[4096];
            while ((len = ins.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
            os.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed copy deletes the partial file and returns null, so a non-null result means
            // the whole stream was written.
            file.delete();
            return null;
        } finally {
            try {
                os.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * 将Bitmap写入到指定路径的文件
     *
     * @param bitmap
     * @param path
     * @param lowDensity 是否是低分辨率
     */
    public static void saveBitmap(Bitmap bitmap, String path, boolean pngFormat, boolean lowDensity) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
        } catch (FileNotFoundException e) {
            Logger.getInstance().error(logTag, "写入图片出错" + e.getMessage());
            return;
        }

        // Quality is 100 for low density and 85 otherwise; Android ignores quality for PNG, so the
        // value only changes JPEG output.
        if (!pngFormat) {
            if (lowDensity) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
            }
        } else {
            if (lowDensity) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } else {
                bitmap.compress(Bitmap.CompressFormat.PNG, 85, fos);
            }
        }

        // The stream is flushed and closed whether or not compress succeeded, since its result is
        // not checked.
        try {
            fos.flush();
        } catch (IOException ex1) {
            ex1.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Logger.getInstance().error(logTag, "写入图片出错" + e.getMessage());
                }
            }
        }
    }

}
