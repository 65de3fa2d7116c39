/*
 * Counts down a given number of intervals with Android's CountDownTimer, reports the remaining
 * whole seconds to a listener on each tick, and then signals finish. start replaces any running
 * countdown, stop cancels it, and isStart tells whether one is active.
 */
package com.selrelor.login.loginbiz.tools;

import android.os.CountDownTimer;

/**
 * 刷新定时器工具类
 */
public class RefreshTimer {
    private OnRefreshListener mListener;
    private CountDownTimer mTimer;
    private boolean isInStart;

    public RefreshTimer() {
    }

    /**
     * Runs for times * ms in total, with one tick every ms; for example, times 60 and ms 1000 give
     * 60000 ms. If times is zero or less, the timer stays stopped.
     */
    public void start(int times, int ms, OnRefreshListener listener) {
        // Cancels any earlier countdown so that only one runs.
        stop();
        if (times > 0) {
            mListener = listener;
            mTimer = new CountDownTimer(times * ms, ms) {
                @Override
                public void onTick(long millisUntilFinished) {
                    int remainSeconds = 0;
                    try {
                        // Truncates the remaining milliseconds to whole seconds, so 59400 gives
                        // 59.
                        remainSeconds = (int) millisUntilFinished / 1000;
                    } catch (Exception e) {
                    }
                    if (mListener != null)
                        mListener.onRefresh(remainSeconds);
                }

                @Override
                public void onFinish() {
                    if (mListener != null)
                        mListener.onFinish();
                    isInStart = false;
                }
            }.start();
            isInStart = true;
        }
    }

    public void stop() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            // Clears the listener together with the timer.
            mListener = null;
            isInStart = false;
        }
    }

    public boolean isStart() {
        return isInStart;
    }

    /**
     * 定时器监听
     */
    public interface OnRefreshListener {
        void onRefresh(int remainSeconds);

        void onFinish();
    }
}
