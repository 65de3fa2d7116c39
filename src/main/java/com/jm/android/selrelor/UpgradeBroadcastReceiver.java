/*
 * A broadcast receiver that, for the needupgrade action, logs the action and starts an upgrade
 * check whose result goes to the base activity's handler.
 */
package com.jm.android.selrelor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jm.android.selrelor.tools.ActivityUtils;
import com.jm.android.jumeisdk.SelrelorLogManager;

class UpgradeBroadcastReceiver extends BroadcastReceiver {
    final SelreLorBaseActivity activity;

    UpgradeBroadcastReceiver(SelreLorBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored; comparing from the constant means a null action gives false
        // rather than an exception.
        if ("com.jm.android.selrelor.action.needupgrade".equals(intent.getAction())) {
            SelrelorLogManager.getInstance().info("SelreLorBaseActivity", "action = " + intent.getAction());
            ActivityUtils.getInstance().checkUpgrade(activity.mActivity, activity.mBaseActivityHandler);
        }
    }
}
