/*
 * Message handler that, on message code 10, advances a metro schedule card to its next item. It
 * then has the holder show that item, reset its card view and restart its timer. Other codes are
 * ignored.
 */
package com.jm.android.selrelor.home.view.holder;

import android.os.Handler;
import android.os.Message;

class MetroScheduleHandler extends Handler {

    final MetroScheduleCardViewHolder holder;

    MetroScheduleHandler(MetroScheduleCardViewHolder h) {
        this.holder = h;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10:
                // The zero-count guard keeps the modulo below from dividing by zero, and either
                // guard ends the cycle because the timer is not restarted.
                if (this.holder.scheduleCount == 0 || this.holder.mMetroCardView == null) break;

                // Wraps around: with scheduleCount 3 and scheduleIndex 2, (2 + 1) % 3 gives 0.
                this.holder.scheduleIndex = (this.holder.scheduleIndex + 1) % this.holder.scheduleCount;
                this.holder.showCurrentItem();
                this.holder.resetCardView();
                this.holder.restartTimer();
                break;
            default:
                break;
        }
    }
}
