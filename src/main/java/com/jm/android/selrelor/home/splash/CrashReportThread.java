/*
 * Background upload of pending fatal crash logs from the crash log directory, done only while the
 * activity is unfinished and the presenter still has an event handler; nothing is reported back.
 */
package com.jm.android.selrelor.home.splash;

import com.jm.android.selrelor.handler.JMCrashHandler;
import com.jm.android.selrelor.home.activity.HomeActivity;
import com.jm.android.jumeisdk.SelrelorLogManager;

class CrashReportThread extends Thread {
    final HomeFragmentPresenter owner;
    final HomeActivity activity;

    CrashReportThread(HomeFragmentPresenter owner, HomeActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        if ((activity != null) && !activity.isFinishing() && owner.eventHandler != null) {
            SelrelorLogManager.sendCrashLogs(activity, JMCrashHandler.crashLogDir, "fatal");
        }
    }
}
