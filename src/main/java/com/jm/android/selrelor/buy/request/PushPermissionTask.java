/*
 * Runnable that AddCartManager2.showMessage posts to show the push-permission popup over the
 * activity's content view, at offset 0,0.
 */
package com.jm.android.selrelor.buy.request;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.views.PushPermissionPopup;

class PushPermissionTask implements Runnable {

    final AddCartManager2 manager;
    final Activity activity;
    final String message;

    PushPermissionTask(AddCartManager2 manager, Activity activity, String message) {
        this.manager = manager;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // Skipped if the activity is finishing by the time the posted task runs.
        if (!activity.isFinishing()) {

            // The first run creates the popup and logs one page view. Later runs reuse it,
            // dismissing it first if it is still showing, so it shows again with the new message.
            if (manager.pushDialog == null) {
                StatUtils.trackSimple(activity, "push授权弹窗pv");
                manager.pushDialog = new PushPermissionPopup(activity);
            } else if (manager.pushDialog.isShowing()) {
                manager.pushDialog.dismiss();
            }
            manager.pushDialog.showForLocation(message);
            manager.pushDialog.showAtLocation((View) activity.getWindow().getDecorView().findViewById(android.R.id.content), Gravity.NO_GRAVITY, 0, 0);
        }
    }
}
