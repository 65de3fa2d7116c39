/*
 * Draws one line of text scrolling left as two copies, a black first copy and a red second copy,
 * each painted only while its visible flag is set. MarqueeHandler moves the x positions, flips the
 * flags and requests redraws. This view only paints the copies, measures the text width once and
 * starts or stops the scroll with window focus.
 */
package com.jm.android.selrelor.detail.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class Marquee extends View {
    private String text = "晚上6点,银海国际酒店的三楼,600多平方的伊甸园里,布置简约而又充满的年轻点气息,";
    /**
     * textWidth is the text's width in px at the 30 px paint size, set on the first draw;
     * viewWidth is the width from the last measure pass.
     */
    int textWidth, viewWidth;
    /**
     * Set once a copy has placed the other copy behind it, so that hand-off happens only once per
     * pass.
     */
    boolean wrappingFirst;
    boolean wrappingSecond;

    /**
     * Left x of each copy in px; both copies share the fixed baseline y of 24.
     */
    int firstX = 0, secondX = 100;
    boolean firstVisible = true, secondVisible = false;
    Handler scrollHandler = new MarqueeHandler(this);
    private boolean started = false;
    private Paint textPaint;
    private Paint textPaint1;

    public Marquee(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Marquee(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(30);
        textPaint.setColor(0xff000000);
        textPaint1 = new Paint();
        textPaint1.setAntiAlias(true);
        textPaint1.setTextSize(30);
        textPaint1.setColor(0xffff0000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(text)) {
            if (firstVisible) {
                canvas.drawText(text, firstX, 24, textPaint);
            }
            if (secondVisible) {
                canvas.drawText(text, secondX, 24, textPaint1);
            }
        }

        // Measured only once, after the first paint, so textWidth reads 0 until onDraw has run.
        if (!textMeasured) {
            textWidth = (int)textPaint.measureText(text);
            textMeasured = true;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the width spec's size, kept in viewWidth; the height spec is ignored and height
        // is 40dp, e.g. 120 px at density 3.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(viewWidth, dp2px(getContext(), 40f));
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Message 1 is the scroll tick in MarqueeHandler and posts itself again, so removing it on
        // focus loss stops scrolling until focus returns.
        if (hasWindowFocus) {
            scrollHandler.sendEmptyMessage(1);
        } else {
            scrollHandler.removeMessages(1);
        }
    }

    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating, which rounds to the nearest pixel: 3dp at density 1.5 gives
        // 4.5 + 0.5 = 5 px.
        return (int)(dp * scale + 0.5f);
    }

    private boolean textMeasured;
}
