package com.jm.android.selrelor.baselib.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Bitmap helpers of the home and list cards.
 */
public class BitmapUtils {

    /**
     * Returns a copy of source with its four corners rounded by radius px, the rest transparent.
     * The first argument is the calling card's site number; the result does not depend on it. A
     * null or recycled source is returned as it is.
     */
    public static Bitmap getRoundedCornerBitmap(int site, Bitmap source, int radius) {
        if (source == null || source.isRecycled()) {
            return source;
        }
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return output;
    }
}
