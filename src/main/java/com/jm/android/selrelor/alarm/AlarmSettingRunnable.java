/*
 * Runnable that calls runPendingTask on the AlarmSettingActivity it was built with, wherever it is
 * posted.
 */
package com.jm.android.selrelor.alarm;

class AlarmSettingRunnable implements Runnable {
    final AlarmSettingActivity activity;

    AlarmSettingRunnable(AlarmSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.runPendingTask();
    }
}
