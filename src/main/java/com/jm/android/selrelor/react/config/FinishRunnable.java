/*
 * Finishes the module's current Activity when run, and only logs an error if no activity is
 * available at that moment.
 */
package com.jm.android.selrelor.react.config;

import android.app.Activity;
import android.util.Log;

class FinishRunnable implements Runnable {
    final BizBridgeModule module;

    FinishRunnable(BizBridgeModule module) {
        this.module = module;
    }

    @Override
    public void run() {
        Activity activity = module.getCurrentActivity();
        if (activity != null) {
            activity.finish();
        } else {
            Log.e("ReactNativeTag.", "activity finish fail");
        }
    }
}
