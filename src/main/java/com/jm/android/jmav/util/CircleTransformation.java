/*
 * Picasso transformation that turns an image into a circle on a square canvas.
 */
package com.jm.android.jmav.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class CircleTransformation implements Transformation {
    @Override
    public Bitmap transform(Bitmap source) {
        // A 100x60 source gives a 100x100 canvas, and the CLAMP shader repeats the edge pixels to
        // fill the missing 40 rows.
        int size = Math.max(source.getWidth(), source.getHeight());

        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);

        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);

        RectF rectF = new RectF(0, 0, size, size);
        // Corner radii of half the side make the rounded rectangle a full circle.
        canvas.drawRoundRect(rectF, size/2, size/2, paint);

        // Picasso expects the input to be recycled when a new bitmap is returned.
        if(output != source){
            source.recycle();
        }
        return output;
    }

    @Override
    public String key() {
        return "circle()";
    }
}
