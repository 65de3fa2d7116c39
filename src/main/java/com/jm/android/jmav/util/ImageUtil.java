/*
 * Writes a bitmap to a file path as JPEG at quality 100, replacing any existing file. Each I/O
 * failure is logged and printed; only a failure to open the output stream stops the write.
 */
package com.jm.android.jmav.util;

import android.graphics.Bitmap;

import com.jm.android.jumeisdk.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理相关的工具类
 *
 */
public class ImageUtil {


    private final String TAG = "ImageUtil";
    /**
     * 保存图像
     */
    @SuppressWarnings("resource")
    public void saveBitmap(Bitmap b, String path) {
        File f = new File(path);
        if (f.exists()) {
            f.delete();
        }
        try {
            // A createNewFile failure is only logged; opening the stream below can still create
            // the file.
            f.createNewFile();
        } catch (IOException e) {
            Logger.getInstance().error(TAG, "00"+e.toString());
            e.printStackTrace();
        }

        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            Logger.getInstance().error(TAG, "22"+e.toString());
            e.printStackTrace();
        }
        if (fOut == null) {
            return;
        }
        // JPEG is used whatever extension the path has.
        b.compress(Bitmap.CompressFormat.JPEG, 100, fOut);

        try {
            fOut.flush();
        } catch (IOException e) {
            Logger.getInstance().error(TAG, "111"+e.toString());
            e.printStackTrace();
        }

        // Flush and close failures are logged but not reported to the caller.
        try {
            fOut.close();
        } catch (IOException e) {
            Logger.getInstance().error(TAG, "222"+e.toString());
            e.printStackTrace();
        }
    }
}
