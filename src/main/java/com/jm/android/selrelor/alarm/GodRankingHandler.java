package com.jm.android.selrelor.alarm;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import unnamed.GodAlarmInfo;

/**
 * Ranking screen messages from loadCachedGods: 3 carries the cached list, 4 means none is cached.
 * Either ends the loading dialog; an empty result shows the screen's "not found" toast.
 */
class GodRankingHandler extends Handler {
    final GodRankingActivity activity;

    GodRankingHandler(GodRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        activity.cancelProgressDialog();
        switch (msg.what) {
            case 3:
                activity.showGodList((ArrayList<GodAlarmInfo>) msg.obj);
                break;
            case 4:
                activity.showGodList(null);
                break;
            default:
                break;
        }
    }
}
