/*
 * Renders a text range as a badge: a background drawable with the text drawn on top in this span's
 * own colour and size, ignoring the layout's paint. getSize measures the range through
 * updateBounds and stores the badge width and height in fields. draw reuses those stored sizes, so
 * it relies on getSize having run for the same range first.
 */
package com.jm.android.selrelor.usercenter.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;

/**
 * 带背景图的文字绘制
 */
public class BackgroundDrawableSpan extends ReplacementSpan {

    /**
     * 需要绘制的背景
     */
    private Drawable mBackground;
    /**
     * Stays all zero when there is no background, so the badge then fits the text exactly.
     */
    private Rect mPadding = new Rect();
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mSpanWidth;
    private int mSpanHeight;

    public BackgroundDrawableSpan(Drawable background, int textColor,
                                  float textSize) {
        this.mBackground = background;
        this.mPaint.setColor(textColor);
        this.mPaint.setTextSize(textSize);
        this.mFontMetrics = this.mPaint.getFontMetrics();
    }

    private Paint.FontMetrics mFontMetrics;

    private void updateBounds(CharSequence text) {
        this.mPaint.getFontMetrics(this.mFontMetrics);
        if (this.mBackground != null) {
            this.mBackground.getPadding(this.mPadding);
        }
        // Width is the larger of text plus side padding and the drawable's own width; e.g. 30 px
        // of text with padding 4 and 4 against a 50 px drawable gives 50.
        this.mSpanWidth = (int) Math.max(
                (TextUtils.isEmpty(text) ? 0 : this.mPaint.measureText(text
                        .toString()))
                        + this.mPadding.left + this.mPadding.right,
                mBackground == null ? 0 : mBackground.getIntrinsicWidth());
        this.mSpanHeight = Math.max((int) (this.mFontMetrics.bottom - this.mFontMetrics.top)
                + mPadding.top + mPadding.bottom,
                mBackground == null ? 0 : mBackground.getIntrinsicHeight());
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        // 更新边界
        updateBounds(text.subSequence(start, end));
        if (fm != null) {
            // Puts the whole badge above the baseline, so the line grows upward by the badge
            // height.
            fm.ascent = -this.mSpanHeight;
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
        // draw background
        if (this.mBackground != null) {
            mBackground.setBounds(0, 0, this.mSpanWidth, this.mSpanHeight);
            // Bounds bottom equals mSpanHeight, so both branches align the badge's bottom with the
            // line bottom.
            canvas.translate(x, bottom - mBackground.getBounds().bottom);
            this.mBackground.draw(canvas);
        } else {
            canvas.translate(x, bottom - this.mSpanHeight);
        }

        CharSequence subSequence = text.subSequence(start, end);
        if (!TextUtils.isEmpty(subSequence)) {
            // Centres the text vertically: with height 40, top -20 and bottom 6 the font is 26
            // tall, so the baseline lands at 7 + 20 = 27.
            canvas.drawText(subSequence.toString(), mPadding.left,
                    (this.mSpanHeight - (this.mFontMetrics.bottom - this.mFontMetrics.top)) / 2
                            - this.mFontMetrics.top,
                    this.mPaint);
        }

        canvas.restore();
    }
}
