package com.jm.android.selrelor.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws its text on a rounded pill of bgColor. The pill is as wide as the first textLength
 * characters plus padding on each side; its corners use the radius, or half the line height when
 * no radius is set.
 */
public class CircularBackgroundSpan extends ReplacementSpan {
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int textColor;
    private int textLength;
    private float radius = -1;
    private int padding;

    public CircularBackgroundSpan(int textColor, int bgColor) {
        this.textColor = textColor;
        bgPaint.setColor(bgColor);
    }

    public void setTextLength(int textLength) {
        this.textLength = textLength;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) paint.measureText(text, start, end) + 2 * padding;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int length = Math.min(textLength > 0 ? textLength : end - start, text.length());
        float width = paint.measureText(text, start, Math.min(start + length, end)) + 2 * padding;
        RectF rect = new RectF(x, top, x + width, bottom);
        float r = radius >= 0 ? radius : (bottom - top) / 2f;
        canvas.drawRoundRect(rect, r, r, bgPaint);
        int oldColor = paint.getColor();
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + padding, y, paint);
        paint.setColor(oldColor);
    }
}
