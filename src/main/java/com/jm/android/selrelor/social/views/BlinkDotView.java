/*
 * A view that blinks a filled circle. Each draw paints the background color over the whole view
 * and, on every other frame, a circle of radius pixels in the blink color at the centre. onDraw
 * drives the loop itself by flipping blinkOn and reposting blinkTask after blinkInterval
 * milliseconds, and drawing stops once the view is detached.
 */
package com.jm.android.selrelor.social.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class BlinkDotView extends View {

    private int radius = 100;
    private int blinkColor = Color.RED;
    private int backgroundColor = Color.WHITE;
    /**
     * Delay in milliseconds between redraw schedules, so a full on-off cycle takes two intervals.
     */
    private long blinkInterval = 800;
    private boolean blinkOn = false;
    private boolean attached;
    private Runnable blinkTask = new BlinkDotInvalidator(this);
    private Paint paint;

    public BlinkDotView(Context context) {
        super(context);
        initPaint();
    }

    public BlinkDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public BlinkDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setBlinkColor(int color) {
        blinkColor = color;
    }

    @Override
    public void setBackgroundColor(int color) {
        // Stores the color for onDraw instead of passing it to View, so the view's own background
        // is not changed. These setters do not invalidate, so new values show from the next draw.
        backgroundColor = color;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.d("BlinkDotView", "onDraw: " + blinkOn);
        // Returning before blinkTask is reposted ends the blink loop while the view is off the
        // window.
        if (!attached) return;

        int w = getMeasuredWidth(), h = getMeasuredHeight();

        paint.setAntiAlias(true);

        paint.setColor(backgroundColor);
        canvas.drawRect(0, 0, w, h, paint);

        // The flag records what the next frame shows: the first draw leaves out the circle and
        // sets it true, and the next draws the circle and clears it.
        if (blinkOn) {
            blinkOn = false;
            paint.setColor(blinkColor);
            canvas.drawCircle(w / 2, h / 2, radius, paint);
        } else {
            blinkOn = true;
        }

        // Removing first keeps a single pending task even when onDraw runs for other reasons, such
        // as layout.
        removeCallbacks(blinkTask);
        postDelayed(blinkTask, blinkInterval);
    }

    private void initPaint() {
        paint = new Paint();
    }
}
