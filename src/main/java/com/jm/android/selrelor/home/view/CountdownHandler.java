package com.jm.android.selrelor.home.view;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.DateFormatUtils;

/**
 * Drives a once-per-second countdown text on the remind view. Each message 1001 carries a
 * remaining time. That time is formatted into the view's countdown string and shown. The handler
 * then posts the next message to itself, delayed by one second, carrying the view's remainMillis.
 */
class CountdownHandler extends Handler {

    final CoutuanRemindProductView view;

    CountdownHandler(CoutuanRemindProductView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1001) {
            long time = (Long) msg.obj;
            // A negative time ends the loop, since no further message is posted.
            if (time >= 0L) {
                String countdown = String
                        .format(view.getContext().getResources().getString(R.string.coutuan_remind_countdown),
                                DateFormatUtils.formatCountdown(time));
                // An empty formatted string also stops the loop without updating the text.
                if (TextUtils.isEmpty(countdown)) {
                    return;
                }

                view.countdown.setText(countdown);
                Message msgTomsg = view.handler.obtainMessage(1001);
                // Post-decrement: the message carries the current remainMillis and the field then
                // drops by one, so a value of 5 is sent as 5 and leaves 4 for the next tick.
                msgTomsg.obj = view.remainMillis--;
                view.handler.sendMessageDelayed(msgTomsg, 1000L);
            }
        }
    }

}
