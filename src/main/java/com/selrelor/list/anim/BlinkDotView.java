/*
 * Draws a blinking dot: each onDraw fills the view with the background colour, draws the centred
 * circle on every other frame, and posts a delayed invalidate, so drawing reschedules itself. The
 * attached flag gates both drawing and rescheduling, so the cycle stops once the view is detached
 * and only restarts when something else redraws it.
 */
package com.selrelor.list.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * 闪烁消息提示点
 */

public class BlinkDotView extends View {

    private static final String TAG = "BlinkDotView";
    private int mRadius = 100;
    private Paint mPaint;
    private int mDotColor = Color.RED;
    private int mBackgroundColor = Color.WHITE;
    private boolean mIsAttached;
    /**
     * postDelayed reads this as milliseconds, so the view redraws about every 0.8 s.
     */
    private long mDelaySeconds = 800;
    private boolean mShouldShowDot = false;

    public BlinkDotView(Context context) {
        super(context);
        init();
    }

    public BlinkDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BlinkDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setRadius(int radius) {
        mRadius = radius;
    }

    public void setDotColor(int dotColor) {
        mDotColor = dotColor;
    }

    /**
     * Skips super, so the View's own background is untouched; the colour only fills the rectangle
     * in onDraw, from the next frame on.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        mBackgroundColor = backgroundColor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsAttached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mIsAttached = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Log.d(TAG, "onDraw: " + mShouldShowDot);
        if (mIsAttached) {
            int w = getMeasuredWidth();
            int h = getMeasuredHeight();

            mPaint.setAntiAlias(true);
            mPaint.setColor(mBackgroundColor);
            canvas.drawRect(0, 0, w, h, mPaint);

            // draw dot
            if (mShouldShowDot) {
                // The flag flips on every draw, so a frame with the dot is always followed by one
                // without.
                mShouldShowDot = false;
                mPaint.setColor(mDotColor);
                // The radius is in pixels and is not fitted to the view's size.
                canvas.drawCircle(w / 2, h / 2, mRadius, mPaint);
            } else {
                mShouldShowDot = true;
            }

            // Removing first leaves at most one pending invalidate, so extra draws from layout
            // don't pile up timers.
            removeCallbacks(mInvalidateRunnable);
            postDelayed(mInvalidateRunnable, mDelaySeconds);
        }
    }

    private Runnable mInvalidateRunnable = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };

    private void init() {
        mPaint = new Paint();
    }
}
