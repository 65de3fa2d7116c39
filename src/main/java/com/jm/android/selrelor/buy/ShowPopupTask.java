/*
 * Task posted to the activity's content view that shows the push-permission popup. It closes any
 * popup the helper still has open, records a page view, then builds a popup for the source key and
 * anchors it at the content view's top-left.
 */
package com.jm.android.selrelor.buy;

import android.view.Gravity;
import android.view.View;
import android.app.Activity;

import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.views.PushPermissionPopup;

/**
 * Push授权弹窗显示任务
 */
 class ShowPopupTask implements Runnable {
    final ProductBuyHelper owner;
    final Activity activity;
    final String text;

     ShowPopupTask(ProductBuyHelper helper, Activity activity, String text) {
        owner = helper;
        this.activity = activity;
        this.text = text;
    }

    public void run() {
        // Both steps recheck isFinishing because the task runs after it was posted, when the
        // activity may be closing.
        if ((!activity.isFinishing()) && (owner.popupDialog != null) && (owner.popupDialog.isShowing())) {
            owner.popupDialog.dismiss();
        }
        if (!activity.isFinishing()) {
            StatUtils.trackSimple(activity, "push授权弹窗pv");
            owner.popupDialog = new PushPermissionPopup(activity).showForLocation(text);
            owner.popupDialog.showAtLocation((View) activity.getWindow().getDecorView().findViewById(android.R.id.content), Gravity.NO_GRAVITY, 0, 0);
        }
    }
}
