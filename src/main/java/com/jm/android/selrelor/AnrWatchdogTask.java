/*
 * Logs an error only after taking the test activity's lock, so the task stays blocked while any
 * other thread holds that lock.
 */
package com.jm.android.selrelor;

import android.util.Log;

class AnrWatchdogTask implements Runnable {

    final SelreLorTestActivity activity;

    AnrWatchdogTask(SelreLorTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        synchronized (activity.lock) {
            Log.e("ANR-Failed", "There should be a dead lock before this message");
        }
    }
}
