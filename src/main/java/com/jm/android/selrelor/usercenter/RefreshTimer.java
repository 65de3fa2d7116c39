/*
 * Wraps one Android CountDownTimer so a countdown can be restarted repeatedly. Each tick reports
 * the whole seconds left to a listener, and the finish callback clears the running flag.
 */
package com.jm.android.selrelor.usercenter;

import android.os.CountDownTimer;

/**
 * 用于秒表重复使用
 */
public class RefreshTimer {
    private CountDownTimer mTimer;
    OnRefreshListener mListener;
    boolean isInStart;

    public void start(int countDownSeconds, final int interval, OnRefreshListener listener) {

        // Any earlier countdown is cancelled first, so at most one timer reports to a listener.
        stop();

        // A zero or negative count starts nothing and leaves the timer stopped, because stop
        // already ran.
        if (countDownSeconds > 0) {
            mListener = listener;
            // The total is countDownSeconds times interval milliseconds; start(60, 1000, l) runs
            // 60000 ms with one tick per second.
            mTimer = new CountDownTimer(countDownSeconds * interval, interval) {

                @Override
                public void onTick(long millisUntilFinished) {

                    int second = 0;

                    try {
                        // The long is cast to int and then divided, so 59400 ms left gives 59,
                        // always counting 1000 ms as a second whatever the interval.
                        second = (int) millisUntilFinished / 1000;
                    } catch (Exception ignored) {
                    }

                    if (mListener != null) {
                        mListener.onRefresh(second);
                    }
                }

                @Override
                public void onFinish() {

                    if (mListener != null) {
                        mListener.onFinish();
                    }
                    isInStart = false;
                }
            };

            mTimer.start();
            isInStart = true;
        }
    }

    public void stop() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            // Dropping the listener here together with cancel means a stopped timer sends no
            // further onRefresh or onFinish.
            mListener = null;
            isInStart = false;
        }
    }

    public boolean isStart(){
        return isInStart;
    }

    public interface OnRefreshListener {
        void onRefresh(int sec);

        void onFinish();
    }
}
