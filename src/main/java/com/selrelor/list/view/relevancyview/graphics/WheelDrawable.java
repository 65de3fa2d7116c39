package com.selrelor.list.view.relevancyview.graphics;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.selrelor.list.view.relevancyview.views.RelevancyView;

/**
 * Plain wheel background in the style's background colour.
 */
public class WheelDrawable extends Drawable {
    protected final int width;
    protected final int height;
    protected final RelevancyView.RelevancyViewStyle style;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelDrawable(int width, int height, RelevancyView.RelevancyViewStyle style) {
        this.width = width;
        this.height = height;
        this.style = style;
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setColor(style.backgroundColor);
        canvas.drawRect(0, 0, getBounds().width(), getBounds().height(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
