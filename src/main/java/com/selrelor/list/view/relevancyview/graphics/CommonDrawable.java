package com.selrelor.list.view.relevancyview.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.selrelor.list.view.relevancyview.common.RelevancyConstants;
import com.selrelor.list.view.relevancyview.views.RelevancyView;

/**
 * Wheel background in grey with a lighter band for the middle row, framed by divider lines.
 */
public class CommonDrawable extends WheelDrawable {
    private final int itemHeight;
    private final int rows;

    public CommonDrawable(int width, int height, RelevancyView.RelevancyViewStyle style, int itemHeight, int rows) {
        super(width, height, style);
        this.itemHeight = itemHeight;
        this.rows = rows;
    }

    @Override
    public void draw(Canvas canvas) {
        int w = getBounds().width();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(RelevancyConstants.RELEVANCY_SKIN_COMMON_BG);
        canvas.drawRect(0, 0, w, getBounds().height(), paint);
        float top = itemHeight * (rows / 2);
        paint.setColor(RelevancyConstants.RELEVANCY_SKIN_COMMON_COLOR);
        canvas.drawRect(0, top, w, top + itemHeight, paint);
        paint.setColor(RelevancyConstants.RELEVANCY_SKIN_COMMON_DIVIDER_COLOR);
        paint.setStrokeWidth(3);
        canvas.drawLine(0, top, w, top, paint);
        canvas.drawLine(0, top + itemHeight, w, top + itemHeight, paint);
    }
}
