package com.jm.android.selrelor.social.utils;

import android.content.Context;

import com.jm.android.selrelor.baselib.tools.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps a copy of a picture the camera wrote to its fixed output file, so the next capture can
 * reuse that file.
 */
public class ImageSaveUtils {

    /**
     * Copies the file at path into the pictures directory under a new name and returns the copy's
     * path, or "" when the source is missing or the copy fails.
     */
    public static String saveImage(String path, Context context) {
        File source = new File(path);
        if (!source.isFile()) {
            return "";
        }
        File target = new File(StorageUtils.getPicturesDir(context), "IMG_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return target.getAbsolutePath();
        } catch (IOException e) {
            target.delete();
            return "";
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
