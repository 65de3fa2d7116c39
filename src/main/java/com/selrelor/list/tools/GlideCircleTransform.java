/*
 * Glide transformation that centre-crops an image to a square and paints it as an anti-aliased
 * circle, onto a bitmap from Glide's pool or a new one. The requested output size is ignored; the
 * result's side is the source's shorter side.
 */
package com.selrelor.list.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 图片加载圆形处理
 */
public class GlideCircleTransform extends BitmapTransformation {

    /**
     * The context argument is not used.
     */
    public GlideCircleTransform(Context context) {
        super();
    }


    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return circleCrop(pool, toTransform);
    }

    /**
     * Example: a 300x200 source gives size 200, x 50 and y 0, so the middle 200x200 square is kept
     * and a circle of radius 100 is drawn centred at (100, 100).
     */
    private static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Every instance writes the same key, the class name, so Glide treats all of them as one
        // transformation.
        messageDigest.update(getClass().getName().getBytes(Charset.forName("UTF-8")));
    }
}
