/*
 * The upgrade-now button handler: opens CheckUpgradeActivity, passing the update URL when there is
 * one, then sends 889 to the base activity's handler.
 */
package com.jm.android.selrelor;

import android.content.Intent;

import com.jm.android.selrelor.controls.SelreLorDialog;
import com.selrelor.usercenter.component.activities.help.CheckUpgradeActivity;

class UpgradeNowClickListener implements SelreLorDialog.OnClickListener {
    final SelreLorBaseActivity activity;

    UpgradeNowClickListener(SelreLorBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        Intent intent = new Intent();
        // When upgradeHandler has no update URL, the url extra is left out rather than set to
        // null.
        if (activity.upgradeHandler.update_url != null) {
            intent.putExtra("url", activity.upgradeHandler.update_url);
        }
        intent.setClass(activity, CheckUpgradeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.mBaseActivityHandler.sendEmptyMessage(889);
    }
}
