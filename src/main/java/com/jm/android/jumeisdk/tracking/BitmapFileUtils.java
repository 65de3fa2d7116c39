/*
 * Writes image and stream data to files on external storage. saveStreamToFile copies an input
 * stream to a path, clearing any old file first, and saveBitmap compresses a bitmap as PNG or JPEG
 * into a file. The static paths name cache folders under the external storage root and are read
 * once, when the class loads.
 */
package com.jm.android.jumeisdk.tracking;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.jm.android.jumeisdk.LogManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@NBSInstrumented
public class BitmapFileUtils {
    private static String logTag = "BaseBmpUtils";
    public static final String picCachePath = Environment.getExternalStorageDirectory().getPath() + "/selrelor/jmframe/cache/pics/";
    public static final String lowDensityPicCachePath = Environment.getExternalStorageDirectory().getPath() + "/selrelor/jmframe/cache/pics/lowdensity/";
    public static final String mqttPicCachePath = Environment.getExternalStorageDirectory().getPath() + "/jmmqtt/jmframe/cache/pics/";
    public static final String mqttVoiceCachePath = Environment.getExternalStorageDirectory().getPath() + "/jmmqtt/jmframe/cache/voice/";
    public static final String mqttLowDensityPicCachePath = Environment.getExternalStorageDirectory().getPath() + "/jmmqtt/jmframe/cache/pics/lowdensity/";

    /**
     * Copies the stream to path, replacing any existing file. Returns null for an empty path or a
     * null stream, and for a failed copy, whose partial file is deleted. The input stream is left
     * open.
     */
    public static File saveStreamToFile(String path, InputStream inputStream) {
        File file = null;

        if (!TextUtils.isEmpty(path) && inputStream != null) {
            file = new File(path);
            File pFile = file.getParentFile();
            if (!pFile.exists()) {
                pFile.mkdirs();
            }
            // An existing file is first renamed to a sibling with the current millis appended,
            // e.g. a.jpg to a.jpg123, and that sibling is deleted. Then the path is deleted again
            // and rebuilt, so the copy starts from a new, empty file.
            if (file.exists()) {
                File tmp  = new File(file.getAbsolutePath() + System.currentTimeMillis());
                file.renameTo(tmp);
                tmp.delete();
                file.delete();
                file = new File(path);
            }
            OutputStream output = null;
            try {
                output = new FileOutputStream(file);
                // Copies in 4 KB chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[1024 * 4];
                int readBytes = -1;
                while ((readBytes = inputStream.read(buffer)) != -1) {
                    output.write(buffer, 0, readBytes);
                }
                output.flush();
            } catch (Exception e) {
                e.printStackTrace();
                file.delete();
                file = null;
            } finally {
                try {
                    output.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return file;
    }

    /**
     * Quality is 100 when isHighQuality is set and 85 otherwise. Android ignores quality for
     * lossless PNG, so the flag only changes JPEG output. A path that cannot be opened is logged
     * and the method returns without writing, and the compress result is not checked.
     */
    public static void saveBitmap(Bitmap bitmap, String strFileName, boolean isPNG, boolean isHighQuality) {
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(strFileName);
        } catch (FileNotFoundException e) {
            LogManager.getInstance().logError(logTag, "写入图片出错" + e.getMessage());
            return;
        }
        if (isPNG) {
            if (isHighQuality) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            } else {
                bitmap.compress(Bitmap.CompressFormat.PNG, 85, fOut);
            }
        } else {
            if (isHighQuality) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
            }
        }
        // Flush failures are only printed and close failures only logged, so the caller gets no
        // sign of a partial write.
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    LogManager.getInstance().logError(logTag, "写入图片出错" + e.getMessage());
                }
            }
        }
    }
}
