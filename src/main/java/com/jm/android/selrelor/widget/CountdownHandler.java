/*
 * Runs a countdown in 100 ms ticks. Each message 0 subtracts 100 from remainingMillis and, while
 * the result is not negative, refreshes the view and schedules the next tick. For example, 150
 * becomes 50 and the countdown updates; the next tick gives -50 and the chain stops.
 */
package com.jm.android.selrelor.widget;

import android.os.Handler;
import android.os.Message;

/**
 * 倒计时的handler，持有CoutuanCountdown的引用
 */
class CountdownHandler extends Handler {

    final CoutuanCountdown countdown;

    CountdownHandler(CoutuanCountdown countdown) {
        this.countdown = countdown;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            countdown.remainingMillis -= 100;
            if (countdown.remainingMillis >= 0) {
                countdown.updateTime();
                sendEmptyMessageDelayed(0, 100);
            }
        }
    }
}
