package com.jm.android.selrelor.detail.product.views;

import android.os.Handler;
import android.os.Message;

class StatusCountdownHandler extends Handler {

    final StatusCountdownView view;


    StatusCountdownHandler(StatusCountdownView view) {
        this.view = view;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // A remaining time of zero still refreshes once; completion happens only after it
                // goes negative.
                if (view.remainingMillis >= 0) {
                    view.refreshTime();
                    view.tickHandler.sendEmptyMessageDelayed(0, view.tickInterval);
                    view.remainingMillis -= view.tickInterval;
                } else if (view.countdownListener != null) {
                    view.stop();
                    view.countdownListener.onDone();
                }
        }
    }

}
