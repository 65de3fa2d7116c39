/*
 * Picasso transformation that redraws a bitmap into a square canvas as a circle or rounded square;
 * key gives Picasso a cache identity that differs per radius, so each shape is cached apart.
 */
package com.jm.android.jmav.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class CircleTransform implements Transformation {

    private Integer radius = null;

    public CircleTransform() {

    }

    /**
     * A radius of zero or below is ignored, leaving the default full circle.
     */
    public CircleTransform(int radius) {
        if (radius > 0) {
            this.radius = radius;
        }
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        // The square takes the longer side, and CLAMP repeats edge pixels: a 200x100 bitmap gives
        // a 200x200 output whose lower half repeats the bottom row.
        int size = Math.max(bitmap.getWidth(), bitmap.getHeight());
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(result);

        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);

        RectF rect = new RectF(0, 0, size, size);

        // Half the side makes a full circle, e.g. 100 for a 200 square; a set radius gives a
        // rounded square.
        int roundSize = size / 2;
        if (radius != null) {
            roundSize = radius;
        }
        canvas.drawRoundRect(rect, roundSize, roundSize, paint);

        if (result != bitmap) {
            bitmap.recycle();
        }

        return result;
    }

    @Override
    public String key() {
        return radius == null ? "circle()" : "circle(" + radius + ")";
    }
}
