/*
 * Dismisses any push-permission popup still showing. Then, if the activity is alive, it logs a
 * page view and shows a new popup with the given text, anchored to the content view.
 */
package com.jm.android.selrelor;

import android.view.View;
import android.app.Activity;
import android.view.Gravity;

import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.views.PushPermissionPopup;

/**
 * Shows the push-permission popup, of which only one is held, in a static field on
 * SelreLorBaseActivity.
 */
final class PushDialogRunnable implements Runnable {
    final Activity activity;
    final String text;

    PushDialogRunnable(Activity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        // Replacing the static popup without dismissing it first would leave the old one on screen
        // with nothing left to close it.
        if (activity != null && !activity.isFinishing() && SelreLorBaseActivity.mJMPushDialog != null && SelreLorBaseActivity.mJMPushDialog.isShowing()) {
            SelreLorBaseActivity.mJMPushDialog.dismiss();
        }

        if (activity != null && !activity.isFinishing()) {
            StatUtils.trackSimple(activity,"push授权弹窗pv");
            SelreLorBaseActivity.mJMPushDialog = new PushPermissionPopup(activity).showForLocation(text);
            // With NO_GRAVITY and a 0,0 offset, the popup is placed at the window's top-left
            // corner.
            SelreLorBaseActivity.mJMPushDialog.showAtLocation((View) activity.getWindow().getDecorView().findViewById(android.R.id.content), Gravity.NO_GRAVITY, 0, 0);
        }
    }
}
