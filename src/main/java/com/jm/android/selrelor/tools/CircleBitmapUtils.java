/*
 * Crops a bitmap to a square, the centre square of a landscape source or the top square otherwise,
 * then draws it with SRC_IN over an opaque rounded rect whose radius is half the side, so only
 * pixels inside the circle survive.
 */
package com.jm.android.selrelor.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class CircleBitmapUtils {
    /**
     * 将图片变成圆形
     */
    public static Bitmap toCircle(Bitmap source) {
        int h = source.getHeight(), w = source.getWidth();
        Rect rect;
        RectF rectF;
        float roundPx;
        int x1, x2, y2, len;
        if (w > h) {
            len = h;
            roundPx = h / 2;

            // Example: w=300, h=200 gives len=200, roundPx=100, x1=50, x2=250, so source rect
            // (50,0,250,200) fills the 200x200 output.
            x1 = (w - h) / 2;

            x2 = w - x1;
            y2 = h;
        } else {
            len = w;
            roundPx = w / 2;

            // 纵向图片取顶部的正方形区域
            x1 = 0;

            x2 = w;
            y2 = w;
        }
        Bitmap ret = Bitmap.createBitmap(len, len, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(ret);
            final int color = 0xff424242;
            final Paint paint = new Paint();
            rect = new Rect(x1, 0, x2, y2);
            final Rect rect2 = new Rect(0, 0, len, len);
            rectF = new RectF(rect2);
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(source, rect, rect2, paint);
        } catch (Exception e) {
            // A drawing failure returns the original uncropped bitmap; createBitmap sits outside
            // the try, so its failures still propagate.
            ret = source;
        }
        return ret;
    }
}
