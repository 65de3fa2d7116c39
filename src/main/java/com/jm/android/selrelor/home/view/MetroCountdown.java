/*
 * Shows a countdown as a horizontal row of per-unit child views and ticks it once a second.
 * setStyle copies the style, sub-style, format and starting value from a JumpableImage.
 * startCountdown then, on a later pass of the UI queue, splits the measured width, rebuilds the
 * children for the format and starts the tick chain. CountdownHandler reschedules itself and
 * pushes each new value through updateTime to every unit view that exists. setStyle must come
 * before startCountdown; otherwise style is still null and the start does nothing.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.jm.android.selrelor.pojo.JumpableImage;

import java.lang.ref.WeakReference;

public class MetroCountdown extends LinearLayout {

    /**
     * Null until setStyle; startCountdown checks it before any layout work.
     */
    CountdownStyle style = null;
    private int styleSub;           //子风格
    private CountdownStyle.Format format;
    /**
     * Number of unit views that the format reports for this style, -1 until setStyle; it divides
     * secondaryWidth into spacing.
     */
    private int viewCount = -1;
    /**
     * Shared by startCountdown and the handler. The handler lowers it in place on each tick, so a
     * second startCountdown shows the value reached so far, not the one copied by setStyle.
     */
    private long remainSeconds;

    private Context context;

    private float primaryWidth;     //总时间布局的可占位的宽
    /**
     * The width share that is split into spacing between unit views; primaryWidth is passed to
     * each view as its maximum width.
     */
    private float secondaryWidth;

    private CountdownView dayView = null;
    private CountdownView hourView = null;
    private CountdownView minuteView = null;
    private CountdownView secondView = null;

    /**
     * Created in init, so it is bound to the looper of the thread that builds the view, and its
     * ticks run on that thread.
     */
    CountdownHandler handler;

    public MetroCountdown(Context context) {
        super(context);
        init(context);
    }

    public MetroCountdown(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        handler = new CountdownHandler(this);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setStyle(JumpableImage image) {
        this.style = image.countdownStyle;
        this.styleSub = image.styleSub;
        this.format = image.format;
        this.viewCount = format.getViewSum(style);
        this.remainSeconds = image.countTime;
    }

    public void startCountdown() {
        // Posting defers the work, so getWidth and getHeight are read after this call returns
        // rather than inside it. The 20 px taken off is left out of the split.
        post(new Runnable() {
            @Override
            public void run() {
                if (style != null) {
                    computeWidths(getWidth() - 20);
                    layoutCountdownViews();
                    // Any tick chain from an earlier start is dropped, so only one chain runs.
                    // The next line shows the starting value first. The first tick, one second
                    // later, then lowers it by 1000.
                    handler.removeMessages(CountdownHandler.UPDATE_TIME);
                    handler.sendEmptyMessageDelayed(CountdownHandler.UPDATE_TIME, 1000);
                    updateTime(remainSeconds);
                }
            }
        });
    }

    /**
     * Splits the usable width by style. With pxWidth 500, STYLE_A gives 415 and 85, and STYLE_B
     * gives 325 and 175. Any other style leaves both widths as they were.
     */
    private void computeWidths(int pxWidth) {
        switch (style) {
            case STYLE_A:
                primaryWidth = (float) pxWidth * 0.83F;
                secondaryWidth = (float) pxWidth * 0.17F;
                break;
            case STYLE_B:
                primaryWidth = (float) pxWidth * 0.65F;
                secondaryWidth = (float) pxWidth * 0.35F;
                break;
        }
    }

    private void layoutCountdownViews() {
        float intervalWidth = 0F;//间隔

        //如果有子布局，先移除，布局会重复
        if (getChildCount() > 0) {
            removeAllViews();
        }

        switch (style) {
            case STYLE_A:
                // STYLE_A spreads the space over viewCount - 0.5 gaps and gives the reminder view
                // 1.5 of them. With 85 px and viewCount 4, each gap is about 24.3 px and the
                // reminder gets about 36.4 px.
                intervalWidth = secondaryWidth / (viewCount - 0.5F);
                float remindInterval = 1.5F * intervalWidth;
                // flag 4: reminder view
                CountdownView remind = createCountdownView(remindInterval, 4);
                // The reminder view is added before addCountdownViews runs, so it sits at the left
                // of the row.
                addView(remind, remind.getTimeLayoutParams());
                break;
            case STYLE_B:
                // STYLE_B uses plain equal shares: 175 px over 4 views gives 43.75 px each.
                intervalWidth = secondaryWidth / viewCount;
                break;
        }
        addCountdownViews(intervalWidth);
    }

    // flags: 0 day, 1 hour, 2 minute, 3 second
    private void addCountdownViews(float intervalWidth) {
        // Units are added from largest to smallest. In STYLE_A the last view gets zero spacing; in
        // STYLE_B every view gets the same spacing.
        switch (format) {
            case D_H_M_S:
                dayView = createCountdownView(intervalWidth, 0);
                hourView = createCountdownView(intervalWidth, 1);
                minuteView = createCountdownView(intervalWidth, 2);
                secondView = createCountdownView(isStyleB() ? intervalWidth : 0, 3);

                addView(dayView, dayView.getTimeLayoutParams());
                addView(hourView, hourView.getTimeLayoutParams());
                addView(minuteView, minuteView.getTimeLayoutParams());
                addView(secondView, secondView.getTimeLayoutParams());
                break;
            case D_H_M:
                dayView = createCountdownView(intervalWidth, 0);
                hourView = createCountdownView(intervalWidth, 1);
                minuteView = createCountdownView(isStyleB() ? intervalWidth : 0, 2);

                addView(dayView, dayView.getTimeLayoutParams());
                addView(hourView, hourView.getTimeLayoutParams());
                addView(minuteView, minuteView.getTimeLayoutParams());
                break;
            case H_M_S:
                hourView = createCountdownView(intervalWidth, 1);
                minuteView = createCountdownView(intervalWidth, 2);
                secondView = createCountdownView(isStyleB() ? intervalWidth : 0, 3);

                addView(hourView, hourView.getTimeLayoutParams());
                addView(minuteView, minuteView.getTimeLayoutParams());
                addView(secondView, secondView.getTimeLayoutParams());
                break;
        }
    }

    private boolean isStyleB() {
        return style == CountdownStyle.STYLE_B;
    }

    /**
     * Builds one unit view whose class follows the style. Every size and format setting is applied
     * before refresh, so refresh sees the final values; the height passed is this row's current
     * height.
     */
    private CountdownView createCountdownView(float intervalWidth, int flag) {
        CountdownView countdownView = null;

        switch (style) {
            case STYLE_A:
                countdownView = new CountdownStyleA(context);
                break;
            case STYLE_B:
                countdownView = new CountdownStyleB(context);
                break;
        }

        countdownView.setStyleSub(styleSub);
        countdownView.setViewSum(viewCount);
        countdownView.setMaxWidth(primaryWidth);
        countdownView.setMaxHeight(getHeight());
        countdownView.setFlag(flag);
        countdownView.setIntervalWidth(intervalWidth);
        countdownView.setTimeLayoutParams();
        countdownView.setTimeFormat(format);
        countdownView.refresh();

        return countdownView;
    }

    /**
     * Passes the same total value to each unit view that was created; fields for units outside the
     * format stay null and are skipped.
     */
    public void updateTime(long timeInSeconds) {
        if (dayView != null) {
            dayView.setTime(timeInSeconds);
        }

        if (hourView != null) {
            hourView.setTime(timeInSeconds);
        }

        if (minuteView != null) {
            minuteView.setTime(timeInSeconds);
        }

        if (secondView != null) {
            secondView.setTime(timeInSeconds);
        }
    }

    /**
     * Handler use the WeakReference to avoid memory leaking.
     */
    private static class CountdownHandler extends Handler {

        /**
         * Message code for the tick; startCountdown removes pending messages with this code before
         * starting a new chain.
         */
        public static final int UPDATE_TIME = 0x123;
        private final WeakReference<MetroCountdown> countdownRef;

        public CountdownHandler(MetroCountdown countdown) {
            countdownRef = new WeakReference<>(countdown);
        }

        @Override
        public void handleMessage(Message msg) {
            // Each tick lowers the value, shows it and queues the next one. Starting from 3000,
            // the ticks show 2000, 1000 and 0, and the tick after that finds 0 and ends the chain.
            // The chain also ends once the view has been garbage collected.
            if (msg.what == UPDATE_TIME) {
                MetroCountdown countdown = countdownRef.get();
                if (countdown != null && countdown.remainSeconds > 0) {
                    countdown.remainSeconds -= 1000;
                    countdown.updateTime(countdown.remainSeconds);

                    sendEmptyMessageDelayed(UPDATE_TIME, 1000);
                }
            }
        }
    }
}
