/*
 * Runs on the content view's queue to show the push-permission popup for AddWishLogic. It
 * dismisses any popup still showing from an earlier run, then, if the activity is not finishing,
 * records a page-view event, builds a popup for the source key passed as text and shows it over
 * the content view at offset 0, 0. The new popup is stored in logic.popup so the next run can
 * dismiss it.
 */
package com.jm.android.selrelor.buy;

import android.view.Gravity;
import android.view.View;
import android.app.Activity;

import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.views.PushPermissionPopup;

class ShowPushPermissionRunnable implements Runnable {

    private final AddWishLogic logic;
    final Activity activity;
    final String text;

    ShowPushPermissionRunnable(final AddWishLogic logic, final Activity activity, final String text) {
        this.logic = logic;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        if (activity != null && !activity.isFinishing() && logic.popup != null && logic.popup.isShowing()) {
            logic.popup.dismiss();
        }
        if (activity != null && !activity.isFinishing()) {
            StatUtils.trackSimple(activity, "push授权弹窗pv");
            logic.popup = new PushPermissionPopup(activity).showForLocation(text);
            logic.popup.showAtLocation((View) activity.getWindow().getDecorView().findViewById(android.R.id.content),
                    Gravity.NO_GRAVITY, 0, 0);
        }
    }
}
