/*
 * Saves a bitmap to a path as a JPEG at quality 100, replacing any file already there; every I/O
 * failure is logged as a warning and swallowed, so the caller gets neither a result nor an
 * exception.
 */
package com.jm.android.jmav;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {
    private final String logTag = "ImageUtil";

    public void saveBitmap(Bitmap mBitmap, String path) {
        FileOutputStream fOut;
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        try {
            // A failure here is only logged; the stream constructor below still attempts to create
            // the file.
            file.createNewFile();
        } catch (IOException e) {
            Log.w(logTag, "00" + e.toString());
            e.printStackTrace();
        }
        try {
            fOut = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            Log.w(logTag, "22" + e.toString());
            e.printStackTrace();
            fOut = null;
        }
        if (fOut == null) {
            return;
        }
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            Log.w(logTag, "111" + e.toString());
            e.printStackTrace();
        }
        try {
            // Closing sits in its own try so that a failed flush still reaches close.
            fOut.close();
        } catch (IOException e) {
            Log.w(logTag, "222" + e.toString());
            e.printStackTrace();
        }
    }
}
