package com.jm.android.selrelor.alarm;

import com.jm.android.jumeisdk.Logger;
import com.jm.android.selrelor.share.ShareHolder;

/**
 * Runs after the user shares the wake-up screen. The code names no server address to report the
 * share to, so the share is only logged.
 */
class ShareTask implements Runnable {
    final GodWakeYouUpActivity activity;
    final ShareHolder shareHolder;

    ShareTask(GodWakeYouUpActivity activity, ShareHolder shareHolder) {
        this.activity = activity;
        this.shareHolder = shareHolder;
    }

    @Override
    public void run() {
        if (shareHolder != null) {
            Logger.getInstance().log("MWP", "GodWakeYouUpActivity shared to " + shareHolder.shareTo);
        }
    }
}
