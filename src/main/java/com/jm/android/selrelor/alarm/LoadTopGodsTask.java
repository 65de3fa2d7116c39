package com.jm.android.selrelor.alarm;

import java.util.ArrayList;

import unnamed.AddressStore;
import unnamed.GodAlarmInfo;

/**
 * Keeps the gods in god.db and shows the top three avatars again on the UI thread.
 */
class LoadTopGodsTask implements Runnable {
    final GodWakeYouUpActivity activity;
    final ArrayList<GodAlarmInfo> gods;

    LoadTopGodsTask(GodWakeYouUpActivity activity, ArrayList<GodAlarmInfo> gods) {
        this.activity = activity;
        this.gods = gods;
    }

    @Override
    public void run() {
        AddressStore.saveAddresses(activity, gods);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.loadAvatars();
            }
        });
    }
}
