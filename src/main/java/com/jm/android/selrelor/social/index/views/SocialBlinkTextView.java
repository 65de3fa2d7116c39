/*
 * Shows a number by counting it up from zero over two seconds, with a cosine ease so the count
 * starts slowly, speeds up, then slows at the end. setTextNumber parses the text, resets the clock
 * and invalidates. Each onDraw then computes the value for the elapsed time and posts
 * mInvalidateRunnable 50 ms later, which advances the clock and sets the text, causing the next
 * draw. After 2000 ms the exact value is shown and the flag is cleared so the loop stops.
 */
package com.jm.android.selrelor.social.index.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * Desscripton ：闪动的数字
 */
public class SocialBlinkTextView extends TextView {
    /**
     * 40 ticks of INTERVAL_TIME make up the 2000 ms run checked in onDraw.
     */
    static final int COUNT = 40;
    static final long INTERVAL_TIME = 50;
    private static final String TAG = "BlinkTextView";
    String mSourceText;
    double mSourceNumber = 0.0;

    long mCurrentTime = 0;
    double mCurrentNumber = 0.0;
    boolean mIsValidNumber = false;
    /**
     * true formats with two decimals, false with none; see format.
     */
    boolean mShowAsFloat = true;

    // 推进动画时间并刷新显示的数字，重绘时再次投递
    Runnable mInvalidateRunnable = new Runnable() {
        @Override
        public void run() {
            mCurrentTime += INTERVAL_TIME;

            // Shows the value computed by the preceding onDraw, so the display lags the clock by
            // one tick.
            setText(format(mCurrentNumber));
        }
    };

    public SocialBlinkTextView(Context context) {
        super(context);
        init();
    }

    public SocialBlinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SocialBlinkTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 设置透传的闪动数字
     */
    public void setTextNumber(String text)
    {
        // Defaults to two decimal places.
        setTextNumber(text, true);
    }

    /**
     * 设置透传的闪动数字
     */
    public void setTextNumber(String text, boolean showAsFloat) {
        // A null text is ignored and leaves any running count and the current text as they were.
        if (text != null) {
            mShowAsFloat = showAsFloat;
            mSourceText = text;
            try {
                mSourceNumber = Double.parseDouble(mSourceText);
                mIsValidNumber = true;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                mIsValidNumber = false;
                setText(text);
            }

            // Zero or negative values, e.g. "0" or "-5", are shown as given without counting.
            if (mSourceNumber <= 0) {
                mIsValidNumber = false;
                setText(text);
            }

            // Drops a tick still pending from an earlier number before the clock resets, so it
            // cannot advance the new count.
            removeCallbacks(mInvalidateRunnable);
            reset();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mIsValidNumber) {
            // With source 100 at mCurrentTime 1000, the fraction is 0.5, calcValue gives 0.5 and
            // 50 is stored; from 2000 on, the final branch runs.
            if (mCurrentTime < 2000) {
                mCurrentNumber = calcValue(mCurrentTime * 1.f / 2000.f) * mSourceNumber;
                removeCallbacks(mInvalidateRunnable);
                postDelayed(mInvalidateRunnable, INTERVAL_TIME);
            } else {
                removeCallbacks(mInvalidateRunnable);
                setText(format(mSourceNumber));
                // Clearing the flag makes later redraws, such as the one setText causes here,
                // leave the final text alone.
                mIsValidNumber = false;
            }
        }
    }

    private void init() {
        reset();
    }

    private void reset() {
        mCurrentTime = 0;
        mCurrentNumber = 0;
    }

    /**
     * 用于计算显示数字的实时百分比
     */
    private float calcValue(float input) {
        // Maps 0..1 onto 0..1 along half a cosine wave: input 0 gives cos(π)/2+0.5 = 0, input 0.5
        // gives 0.5, and input 1 gives 1.
        float ans = (float) (Math.cos((1.0f + input) * Math.PI) / 2.0) + 0.5f;
        Log.d(TAG, "input: " + input + ", ans: " + ans);
        return ans;
    }

    /**
     * 让数字按照特定格式显示
     */
    private String format(double number)
    {
        // Groups digits in threes; 1234.5 becomes 1,234.50 as a float or 1,234 without decimals,
        // because DecimalFormat rounds half-even.
        return mShowAsFloat ? new DecimalFormat(",###.00").format(number) : new DecimalFormat(",###").format(number);
    }
}
