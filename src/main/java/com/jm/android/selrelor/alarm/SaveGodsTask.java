package com.jm.android.selrelor.alarm;

import java.util.ArrayList;

import unnamed.AddressStore;
import unnamed.GodAlarmInfo;

/**
 * Writes the ranking screen's gods into god.db off the UI thread.
 */
class SaveGodsTask implements Runnable {
    final GodRankingActivity activity;
    final ArrayList<GodAlarmInfo> gods;

    SaveGodsTask(GodRankingActivity activity, ArrayList<GodAlarmInfo> gods) {
        this.activity = activity;
        this.gods = gods;
    }

    @Override
    public void run() {
        AddressStore.saveAddresses(activity, gods);
    }
}
