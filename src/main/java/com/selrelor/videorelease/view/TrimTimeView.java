package com.selrelor.videorelease.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The music track under the trim slider: its width stands for the whole track and the highlighted
 * window for the part that is used. Moving the window by a distance in pixels moves the start and
 * end times with it.
 */
public class TrimTimeView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint windowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int totalTime;
    private int windowTime;
    private float startPosition;
    private float windowWidth;

    public TrimTimeView(Context context) {
        this(context, null);
    }

    public TrimTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#66FFFFFF"));
        windowPaint.setColor(Color.parseColor("#FE4070"));
    }

    /**
     * Sets the used part [start, end] of a track of totalTime ms and returns how far (in pixels)
     * the window's left edge may move.
     */
    public int initCutRange(int start, int end, int totalTime) {
        this.totalTime = Math.max(totalTime, 1);
        this.windowTime = Math.max(0, Math.min(end, this.totalTime) - Math.max(start, 0));
        int width = getWidth();
        windowWidth = width * windowTime / (float) this.totalTime;
        startPosition = width * Math.max(start, 0) / (float) this.totalTime;
        invalidate();
        return (int) (width - windowWidth);
    }

    /** Moves the window by distance pixels, kept inside the track. */
    public void setSlidingDistance(int distance) {
        float max = getWidth() - windowWidth;
        startPosition = Math.max(0f, Math.min(max, startPosition + distance));
        invalidate();
    }

    public float getStartPosition() {
        return startPosition;
    }

    public int getStartTime() {
        if (getWidth() == 0) {
            return 0;
        }
        return Math.round(startPosition * totalTime / getWidth());
    }

    public int getEndTime() {
        return getStartTime() + windowTime;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), trackPaint);
        canvas.drawRect(startPosition, 0, startPosition + windowWidth, getHeight(), windowPaint);
    }
}
