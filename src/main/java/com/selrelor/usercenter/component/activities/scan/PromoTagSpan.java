/*
 * Draws a span's text inside a red outlined pill, or inside a circle when the text is narrower
 * than it is tall. getSize computes the shape's width and height and stores them in fields. draw
 * reuses those fields, so getSize must run for a span before it is drawn.
 */
package com.selrelor.usercenter.component.activities.scan;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.lib.tools.ViewTool;

/**
 * 促销标签
 */
public class PromoTagSpan extends ReplacementSpan {

    private int overFlowSize = ViewTool.dipToPixels(2);
    private int ovalHeight;
    private int ovalWidth;
    private float textWidth;


    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        textWidth = paint.measureText(text, start, end);
        float textHeight = paint.descent() - paint.ascent();
        ovalHeight = (int) (textHeight + overFlowSize * 2);
        // Width never drops below height. With text height 30 and overFlowSize 4 pixels,
        // ovalHeight is 38. Text 20 wide then gives a 38-wide circle, while text 60 wide gives a
        // 60-wide pill.
        ovalWidth = (int) Math.max(ovalHeight, textWidth);
        return ovalWidth;

    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        int color = AppContextHolder.getApplicationContext().getResources().getColor(R.color.selrelor_red);

        // The Paint passed in is changed in place, so the color and stroke style also apply to the
        // text drawn below.
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);

        /**
         * 绘制椭圆
         */
        RectF ovalRect = new RectF(x, y + overFlowSize - ovalHeight, x + ovalWidth, y + overFlowSize);
        canvas.drawRoundRect(ovalRect, ovalHeight / 2, ovalHeight / 2, paint);

        /**
         * 绘制文字
         */
        Rect rect = new Rect();
        paint.getTextBounds(text.toString(), start, end, rect);
        float textFontHeight = rect.height();
        // The baseline is shifted by overFlowSize to match the shape's vertical position, for both
        // ovals and circles.
        float baseline = y - ovalHeight / 2 + overFlowSize + textFontHeight / 2;
        // Centers the text horizontally in the shape, then shifts it one pixel right and one pixel
        // down.
        canvas.drawText(text, start, end, x + ovalWidth / 2 - textWidth / 2 + 1, baseline + 1, paint);


    }
}
