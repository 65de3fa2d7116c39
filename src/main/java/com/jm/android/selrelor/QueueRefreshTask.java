/*
 * Timer tick that requests the queue status for the current queue id while the polling flag is
 * set. Clearing polling stops the requests without cancelling the timer.
 */
package com.jm.android.selrelor;

import java.util.TimerTask;

class QueueRefreshTask extends TimerTask {
    final AppQueueActivity activity;

    QueueRefreshTask(AppQueueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.polling) {
            activity.requestQueueStatus(activity.buildQueueParams(activity.queueInfo.getQueueId()));
        }
    }
}
