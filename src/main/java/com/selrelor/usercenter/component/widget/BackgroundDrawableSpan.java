/*
 * Draws a span's text on top of a stretched background drawable, sized to fit both the text and
 * the drawable. getSize calls updateBounds to measure the text with the span's own paint, read the
 * drawable's padding and intrinsic size, and store the span's width and height. draw then reuses
 * those stored sizes and padding, so a layout pass through getSize has to come before each draw.
 * The paint handed in by the text layout is ignored in both places; color and size come only from
 * the constructor.
 */
package com.selrelor.usercenter.component.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;

/**
 * 备注：绘制背景图片的span，background里面的图片需要NinePatchDrawable
 */
public class BackgroundDrawableSpan extends ReplacementSpan {

    private Drawable mBackground;

    /**
     * Filled from the drawable's padding on each measure; stays all zero when there is no
     * background.
     */
    private Rect mPadding = new Rect();

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * One metrics object, filled at construction and refilled by every updateBounds call, so draw
     * sees the metrics of the latest measure.
     */
    private Paint.FontMetrics mFontMetrics;

    private int mSpanWidth;

    private int mSpanHeight;

    public BackgroundDrawableSpan(Drawable background, int textColor, float textSize) {
        this.mBackground = background;
        mPaint.setColor(textColor);
        mPaint.setTextSize(textSize);
        mFontMetrics = mPaint.getFontMetrics();
    }

    private void updateBounds(CharSequence text) {
        Paint.FontMetrics fm = mFontMetrics;
        mPaint.getFontMetrics(fm);

        final boolean empty = TextUtils.isEmpty(text);

        final float textWidth = empty ? 0 : mPaint.measureText(text.toString());

        if (mBackground != null) {
            mBackground.getPadding(mPadding);
        }

        int backgroundWidth = mBackground != null ? mBackground.getIntrinsicWidth() : 0;
        int backgroundHeight = mBackground != null ? mBackground.getIntrinsicHeight() : 0;

        // The drawable's intrinsic size is a floor, e.g. padding 10 + 10 around text 40 wide gives
        // 60, but an intrinsic width of 80 makes the span 80.
        mSpanWidth = (int) Math.max(mPadding.left + textWidth + mPadding.right,
                backgroundWidth);

        int fontHeight = (int) (fm.bottom - fm.top);

        // For example, padding 4 + 4 around a font height of 20 gives 28, which wins over an
        // intrinsic height of 24.
        mSpanHeight = Math.max(
                mPadding.top + fontHeight + mPadding.bottom,
                backgroundHeight
        );
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {

        updateBounds(text.subSequence(start, end));

        // The whole span sits above the baseline, so the line grows upward to fit its full height
        // and gains nothing below it.
        if (fm != null) {
            fm.ascent = -mSpanHeight;
            fm.descent = 0;

            fm.top = fm.ascent;
            fm.bottom = 0;
        }

        return mSpanWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {

        canvas.save();

        // Aligns the span's bottom (height mSpanHeight) with the line bottom.
        canvas.translate(x, bottom - mSpanHeight);
        if (mBackground != null) {
            mBackground.setBounds(0, 0, mSpanWidth, mSpanHeight);
            mBackground.draw(canvas);
        }

        CharSequence backgroundText = text.subSequence(start, end);

        if (!TextUtils.isEmpty(backgroundText)) {
            // The baseline centers the font box vertically, e.g. height 28, font height 20 and top
            // -16 give (28 - 20) / 2 + 16 = 20; text starts at the left padding and is not
            // centered horizontally.
            canvas.drawText(
                    backgroundText.toString(),
                    mPadding.left,
                    (mSpanHeight - (mFontMetrics.bottom - mFontMetrics.top)) / 2 - mFontMetrics.top,
                    mPaint
            );
        }

        canvas.restore();
    }
}
