package com.selrelor.ui.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * The app's loading spinner: an arc turning over a faint ring, redrawn while running.
 */
public class SelreLorIndeterminateProgressDrawable extends Drawable implements Animatable {

    private static final long TURN_MILLIS = 1000;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private long startTime;
    private boolean running;

    public SelreLorIndeterminateProgressDrawable(Context context) {
        this(context, 0x33FE4070, 0xFFFE4070);
    }

    public SelreLorIndeterminateProgressDrawable(Context context, int ringColor, int arcColor) {
        float stroke = 2.5f * context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(ringColor);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(arcColor);
    }

    @Override
    protected void onBoundsChange(Rect rect) {
        float inset = ringPaint.getStrokeWidth() / 2;
        float size = Math.min(rect.width(), rect.height()) / 2f - inset;
        bounds.set(rect.exactCenterX() - size, rect.exactCenterY() - size,
                rect.exactCenterX() + size, rect.exactCenterY() + size);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawOval(bounds, ringPaint);
        float turn = running ? ((SystemClock.uptimeMillis() - startTime) % TURN_MILLIS) / (float) TURN_MILLIS : 0f;
        canvas.drawArc(bounds, turn * 360f - 90f, 90f, false, arcPaint);
        if (running) {
            invalidateSelf();
        }
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis();
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (visible) {
            start();
        } else {
            stop();
        }
        return changed;
    }

    @Override
    public void setAlpha(int alpha) {
        ringPaint.setAlpha(alpha);
        arcPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        ringPaint.setColorFilter(colorFilter);
        arcPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
