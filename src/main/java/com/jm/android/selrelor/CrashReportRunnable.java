/*
 * Sends the crash logs stored under JMCrashHandler.crashLogPath at the "fatal" level, on whatever
 * thread runs it.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.handler.JMCrashHandler;
import com.jm.android.jumeisdk.SelrelorLogManager;

class CrashReportRunnable implements Runnable {

    final SelreLorApplication application;

    CrashReportRunnable(SelreLorApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        SelrelorLogManager.sendCrashLogs(this.application.getApplication(), JMCrashHandler.crashLogPath, "fatal");
    }
}
