package com.selrelor.list.view.relevancyview.graphics;

import android.graphics.Canvas;

import com.selrelor.list.view.relevancyview.views.RelevancyView;

/**
 * Wheel background with two lines in the style's frame colour above and below the middle row.
 */
public class HoloDrawable extends WheelDrawable {
    private final int itemHeight;
    private final int rows;

    public HoloDrawable(int width, int height, RelevancyView.RelevancyViewStyle style, int itemHeight, int rows) {
        super(width, height, style);
        this.itemHeight = itemHeight;
        this.rows = rows;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        float top = itemHeight * (rows / 2);
        paint.setColor(style.holoBorderColor);
        paint.setStrokeWidth(3);
        canvas.drawLine(0, top, getBounds().width(), top, paint);
        canvas.drawLine(0, top + itemHeight, getBounds().width(), top + itemHeight, paint);
    }
}
