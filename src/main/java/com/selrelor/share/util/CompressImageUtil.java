package com.selrelor.share.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Thumbnails for WeChat mini-program shares: the image at a URL as JPEG bytes, its quality
 * lowered step by step until it fits the mini-program limit of 128 KB.
 */
public class CompressImageUtil {
    public static final int MAX_MINI_PROGRAM_THUMB_LENGTH = 128 * 1024;

    /** Null when the image can't be loaded. */
    public static byte[] getImageByteArray(String url) {
        Bitmap bitmap = ShareUtil.loadImgFromUrl(url);
        if (bitmap == null) {
            return null;
        }
        byte[] data = compress(bitmap, MAX_MINI_PROGRAM_THUMB_LENGTH);
        bitmap.recycle();
        return data;
    }

    static byte[] compress(Bitmap bitmap, int maxLength) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxLength && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }
}
