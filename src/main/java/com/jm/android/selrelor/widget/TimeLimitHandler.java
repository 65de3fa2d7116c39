/*
 * Counts down once per second. Each message 999 carries the remaining time in obj, parsed from its
 * string form, and passes it to updateViews. Unless updateViews reports the countdown is over, the
 * next message is posted with time - 1 after 1000 ms.
 */
package com.jm.android.selrelor.widget;

import android.os.Handler;
import android.os.Message;

/**
 * 持有TimeLimitCountdown引用，具体实现在TimeLimitCountdown中
 */
class TimeLimitHandler extends Handler {

    final TimeLimitCountdown countdown;

    TimeLimitHandler(TimeLimitCountdown countdown) {
        this.countdown = countdown;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 999:
                int time = Integer.parseInt(msg.obj.toString());
                boolean over = countdown.updateViews(time);
                if (!over) {
                    // The next tick is posted through the countdown's countdownHandler field
                    // rather than through this handler.
                    countdown.countdownHandler.sendMessageDelayed(countdown.countdownHandler.obtainMessage(999, time - 1), 1000);
                }
                break;
        }
    }
}
