package com.selrelor.usercenter.component.tool;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Blurs a bitmap for use as a view's background.
 */
public final class BlurBitmapUtil {

    private BlurBitmapUtil() {
    }

    /**
     * Scales source to the view's size divided by scale, blurs it with the given radius (in pixels
     * of the scaled bitmap) and returns the result, or null when the view has no size yet or the
     * source is unusable.
     */
    public static Bitmap blurBitmapToView(Bitmap source, View view, float radius, float scale) {
        if (source == null || source.isRecycled() || view == null || scale <= 0) {
            return null;
        }
        int width = Math.round(view.getWidth() / scale);
        int height = Math.round(view.getHeight() / scale);
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        Bitmap out = scaled.copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        out.getPixels(pixels, 0, width, 0, 0, width, height);
        int r = Math.max(1, Math.round(radius));
        boxBlur(pixels, width, height, r, true);
        boxBlur(pixels, width, height, r, false);
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    /** One pass of a box blur along rows (horizontal) or columns, edges clamped. */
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
