/*
 * A span that replaces its text with a filled rounded box in bgColor, with the text drawn centered
 * inside it. getSize applies the configured text color and size to the paint before measuring, so
 * setTextSize and setCharCount should be called before layout. The box width comes from charCount,
 * which defaults to 0 and then leaves only padding.
 */
package com.jm.android.selrelor.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class TagSpan extends ReplacementSpan {
    private Paint paint;
    private int textColor;
    private int charCount;
    private int textSize;

    public TagSpan(int textColor, int bgColor) {
        this.textColor = textColor;
        initPaint(bgColor);
    }

    private void initPaint(int bgColor) {
        paint = new Paint();
        paint.setColor(bgColor);
        paint.setAntiAlias(true);
    }

    public void setCharCount(int count) {
        this.charCount = count;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // This changes the color and size of the paint passed in, not the background paint.
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        return (int) paint.measureText(text, start, end);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The box width is measured from the first charCount characters of the whole text,
        // starting at index 0 rather than start. Horizontal padding of 10.2 is added, and the box
        // is inset 5.2 at top and bottom.
        float w1 = paint.measureText(text.subSequence(0, charCount).toString());
        RectF rectF = new RectF();
        rectF.set(x, top + 5.2f, x + w1 + 5.2f + 5f, bottom - 5.2f);
        canvas.drawRoundRect(rectF, 5f, 5f, this.paint);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // The baseline formula is (top + bottom - fmi.bottom - fmi.top) / 2. For a box from 10 to
        // 40 with fmi.top -20 and fmi.bottom 5, this gives 65 / 2 = 32.5, drawn at 32.
        float centerY = rectF.bottom + rectF.top - fmi.bottom - fmi.top;
        centerY /= 2;
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, start, end, rectF.centerX(), (int) centerY, paint);
    }
}
