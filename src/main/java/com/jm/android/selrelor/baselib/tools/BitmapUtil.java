package com.jm.android.selrelor.baselib.tools;

import android.graphics.Bitmap;

/**
 * Bitmap effects for backdrops.
 */
public final class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * Returns a blurred copy of source, shrunk by downSample (the backdrop is blurred anyway) and
     * blurred with a box of the given radius in pixels of the shrunk bitmap; null when source is
     * null or recycled.
     */
    public static Bitmap blur(Bitmap source, int radius, int downSample) {
        if (source == null || source.isRecycled()) {
            return null;
        }
        int scale = Math.max(1, downSample);
        int width = Math.max(1, source.getWidth() / scale);
        int height = Math.max(1, source.getHeight() / scale);
        Bitmap out = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        out.getPixels(pixels, 0, width, 0, 0, width, height);
        int r = Math.max(1, radius);
        boxBlur(pixels, width, height, r, true);
        boxBlur(pixels, width, height, r, false);
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    /** One box blur pass along the rows (horizontal) or the columns, edges clamped. */
    private static void boxBlur(int[] pixels, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                line[i] = pixels[horizontal ? l * width + i : i * width + l];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int c = line[k];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                pixels[horizontal ? l * width + i : i * width + l] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
