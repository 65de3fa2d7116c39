/*
 * Background check for a home presenter. While the activity is unfinished and the presenter has an
 * event handler, it asks the log manager whether fatal crash logs are pending in the crash log
 * directory, and if so sends message 19999 to that handler.
 */
package com.jm.android.selrelor.home.splash;

import com.jm.android.selrelor.handler.JMCrashHandler;
import com.jm.android.selrelor.home.activity.HomeActivity;
import com.jm.android.jumeisdk.SelrelorLogManager;

class CrashCheckThread extends Thread {
    final HomeFragmentPresenter owner;
    final HomeActivity activity;

    CrashCheckThread(HomeFragmentPresenter owner, HomeActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        if ((activity != null) && !activity.isFinishing() && owner.eventHandler != null) {
            if (SelrelorLogManager.hasPendingLogs(activity, JMCrashHandler.crashLogDir, "fatal")) {
                owner.eventHandler.sendMessage(owner.eventHandler.obtainMessage(19999));
            }
        }
    }
}
