package com.jm.android.selrelor.alarm;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import unnamed.GodAlarmInfo;

/**
 * Gets sendGodListMessage's result on the UI thread: what 8 carries the cached gods, what 9 says
 * there are none.
 */
class GodWakeUpHandler extends Handler {
    final GodWakeYouUpActivity activity;

    GodWakeUpHandler(GodWakeYouUpActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 8:
                activity.showGodsInBackground((ArrayList<GodAlarmInfo>) msg.obj);
                break;
            case 9:
                break;
        }
    }
}
