/*
 * Handler that ticks StatusCountdownView. Each message refreshes the time views and schedules the
 * next tick. Once time runs out, it stops the view and notifies countdownListener.
 */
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
                if (view.remainingMillis >= 0) {
                    view.updateTimeViews();
                    view.tickHandler.sendEmptyMessageDelayed(0, view.tickIntervalMillis);
                    // Time drops after scheduling: 2500 ms with a 1000 ms interval updates at
                    // 2500, 1500 and 500, then -500 ends it. With no listener set, the expired
                    // branch does nothing, not even stop.
                    view.remainingMillis -= view.tickIntervalMillis;
                } else if (view.countdownListener != null) {
                    view.stop();
                    view.countdownListener.onDismiss();
                }
        }
    }

}
