package com.jm.android.selrelor.tip;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jm.android.selrelor.home.config.HomePreferenceManager;

/**
 * Started on each cold start (splash) and hot start (back from background, with or without the
 * start ad): records the time the app's value tips were last due, which the home preferences keep
 * as "show_selrelor_value_tip", then stops.
 */
public class SelrelorValueTipService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        HomePreferenceManager.getInstance(getApplicationContext()).recordSelrelorValueTipTime();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
