/*
 * Each call to start cancels any running timer, stores the clamped time in remainTime and
 * schedules a new one-second CountDownTimer whose callbacks update remainTime and redraw.
 * getTimeText turns remainTime into the shown text, and both onMeasure and onDraw size and place
 * that text with the paint that applyConfig styles. Detaching the view cancels the timer.
 */
package com.jm.android.selrelor.widget.countdownview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.jm.android.selrelor.widget.countdownview.config.DynamicConfig;

/**
 * Counts down from the time given to start and draws what is left as "HH:MM:SS", once a second,
 * down to "00:00:00". Without allowHourThreeAbove the hours stop at 99.
 */
public class CountdownView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CountDownTimer timer;
    /**
     * Milliseconds left; written by start and the timer callbacks, read by getTimeText.
     */
    private long remainTime;
    private boolean allowHourThreeAbove = true;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyConfig(new DynamicConfig());
    }

    public void applyConfig(DynamicConfig config) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, config.getTimeTextSize(),
                getResources().getDisplayMetrics()));
        paint.setColor(config.getTimeTextColor());
        requestLayout();
        invalidate();
    }

    /** The group-buy views' names for applyConfig. */
    public void applyDynamicConfig(DynamicConfig config) {
        applyConfig(config);
    }

    public void setConfig(DynamicConfig config) {
        applyConfig(config);
    }

    public void setAllowHourThreeAbove(boolean allow) {
        allowHourThreeAbove = allow;
    }

    /** Starts counting down from millis; a time not above 0 shows zero at once. */
    public void start(long millis) {
        // Cancelling first keeps only one timer updating remainTime.
        stop();
        remainTime = Math.max(0, millis);
        // Invalidating before the early return lets zero be drawn even when no timer is created.
        invalidate();
        if (remainTime <= 0) {
            return;
        }
        timer = new CountDownTimer(remainTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainTime = millisUntilFinished;
                invalidate();
            }

            @Override
            public void onFinish() {
                // Set explicitly so the text ends at zero even if the last tick left some
                // milliseconds.
                remainTime = 0;
                invalidate();
            }
        };
        timer.start();
    }

    /** Shows millis left and counts down from there, as start does. */
    public void setRemainTime(long millis) {
        start(millis);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    String getTimeText() {
        // Rounds up to whole seconds: 1500 ms gives 2499 / 1000 = 2, so only exactly 0 ms shows
        // 00:00:00.
        long seconds = (remainTime + 999) / 1000;
        // Example: 3725 s gives 1 hour, 3725 / 60 % 60 = 2 minutes and 3725 % 60 = 5 seconds, so
        // "01:02:05".
        long hours = seconds / 3600;
        if (!allowHourThreeAbove && hours > 99) {
            hours = 99;
        }
        return CountDownUtils.padTwoDigits((int) hours) + ":" + CountDownUtils.padTwoDigits((int) (seconds / 60 % 60))
                + ":" + CountDownUtils.padTwoDigits((int) (seconds % 60));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Width is measured from the text at layout time, so it reflects whatever remainTime holds
        // then.
        int width = (int) Math.ceil(paint.measureText(getTimeText())) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so this baseline centres the span from ascent to descent in the
        // view's height.
        float baseline = (getHeight() - fm.descent - fm.ascent) / 2f;
        canvas.drawText(getTimeText(), getPaddingLeft(), baseline, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer so it no longer updates and invalidates a detached view.
        stop();
    }
}
