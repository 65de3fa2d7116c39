package com.selrelor.ui.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ring that fills clockwise from the top as the progress (0 to 100) grows, with the percentage
 * written in its middle.
 */
public class RoundProgressBar extends View {

    private static final int MAX = 100;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private final float ringWidth;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    /** Sets the progress, kept within 0 to 100, and redraws. */
    public synchronized void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        postInvalidate();
    }

    public synchronized int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f - ringWidth / 2;
        if (radius <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        arc.set(cx - radius, cy - radius, cx + radius, cy + radius);
        ringPaint.setColor(0x66ffffff);
        canvas.drawCircle(cx, cy, radius, ringPaint);
        ringPaint.setColor(0xfffe4070);
        canvas.drawArc(arc, -90, 360f * getProgress() / MAX, false, ringPaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        canvas.drawText(getProgress() + "%", cx, cy - (metrics.ascent + metrics.descent) / 2, textPaint);
    }
}
