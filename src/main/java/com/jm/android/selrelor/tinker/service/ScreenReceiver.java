/*
 * Waits for the screen-off broadcast, unregisters itself so it fires at most once, then runs the
 * ScreenOffCallback it was given by ScreenOffRegistrar.
 */
package com.jm.android.selrelor.tinker.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.tinker.lib.util.TinkerLog;

class ScreenReceiver extends BroadcastReceiver {
    private static final String TAG = "Tinker.SampleResultService";

    final SampleResultService.ScreenOffRegistrar.ScreenOffCallback callback;
    final SampleResultService.ScreenOffRegistrar registrar;

    ScreenReceiver(SampleResultService.ScreenOffRegistrar registrar,
                   SampleResultService.ScreenOffRegistrar.ScreenOffCallback callback) {
        this.registrar = registrar;
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent maps to an empty action, which fails the screen-off match below and is
        // only logged.
        String action = intent == null ? "" : intent.getAction();
        TinkerLog.i(TAG, "ScreenReceiver action [%s] ", action);
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            // Unregistering comes before the callback, because the callback may kill the process
            // and nothing after it would run.
            context.unregisterReceiver(this);
            if (callback != null) {
                callback.onScreenOff();
            }
        }
    }
}
