/*
 * Applies queue polling results for AppQueueActivity on the main thread: code 0 ends a poll and
 * code 1 retries the queue.
 */
package com.jm.android.selrelor;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jm.android.selrelor.tools.ToastHelper;

class AppQueueMessageHandler extends Handler {
    final AppQueueActivity activity;

    AppQueueMessageHandler(AppQueueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // The timer may be null, so it is checked before it is cancelled; a finished queue
            // hides the queue screen with its result, and an unfinished one keeps waiting.
            case 0:
                if (activity.queueTimer != null)
                    activity.queueTimer.cancel();
                if (activity.queueInfo.isFinished()) {
                    activity.makeQueueAcvitityGone(activity.queueInfo.getResult());
                } else
                    activity.continueWaiting();
                break;
            // Shows a long toast saying a retry is under way, then starts the retry.
            case 1:
                ToastHelper.makeToast(activity, "正在重试中...", Toast.LENGTH_LONG).show();
                activity.retryQueue();
                break;
            default:
                break;
        }
    }
}
