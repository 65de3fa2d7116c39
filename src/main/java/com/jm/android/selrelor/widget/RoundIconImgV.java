/*
 * Crops every bitmap given to this image view to a centred square and masks it to a circle before
 * the parent UrlImageView shows it. setImageBitmap sets CENTER_CROP scaling, then passes the
 * bitmap through the static toRoundBitmap. That method draws a filled circle on a new transparent
 * square bitmap and paints the cropped source over it.
 */
package com.jm.android.selrelor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundIconImgV extends UrlImageView {

    public RoundIconImgV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RoundIconImgV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // crops the bitmap to a centred square and masks it to a circle
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float roundPx;
        float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
        // The shorter side sets the square. For a 100x160 bitmap, top is 30 and bottom 130, so
        // source rows 30 to 130 fill a 100x100 output with radius 50.
        if (width <= height) {
            // Integer division runs before the float conversion, so an odd width of 101 gives a
            // radius of 50.
            roundPx = width / 2;
            top = (height - width) / 2;
            bottom = top + width;
            left = 0;
            right = width;
            height = width;
            dst_left = 0;
            dst_top = 0;
            dst_right = width;
            dst_bottom = width;
        } else {
            roundPx = height / 2;
            float clip = (width - height) / 2;
            left = clip;
            right = width - clip;
            top = 0;
            bottom = height;
            width = height;
            dst_left = 0;
            dst_top = 0;
            dst_right = height;
            dst_bottom = height;
        }
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect src = new Rect((int) left, (int) top, (int) right,
                (int) bottom);
        final Rect dst = new Rect((int) dst_left, (int) dst_top,
                (int) dst_right, (int) dst_bottom);
        final RectF rectF = new RectF(dst);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // SRC_IN keeps the bitmap only where the circle was drawn, so the corners of the square
        // stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;

    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        Bitmap b = toRoundBitmap(bm);
        super.setImageBitmap(b);
    }

}
