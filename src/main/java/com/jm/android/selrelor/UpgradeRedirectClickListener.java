/*
 * The redirect button handler, with the same steps as UpgradeNowClickListener: it opens
 * CheckUpgradeActivity with the update URL if present, then sends 889 to the base activity's
 * handler.
 */
package com.jm.android.selrelor;

import android.content.Intent;

import com.jm.android.selrelor.controls.SelreLorDialog;
import com.selrelor.usercenter.component.activities.help.CheckUpgradeActivity;

class UpgradeRedirectClickListener implements SelreLorDialog.OnClickListener {
    final SelreLorBaseActivity activity;

    UpgradeRedirectClickListener(SelreLorBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        Intent intent = new Intent();
        if (activity.upgradeHandler.update_url != null) {
            intent.putExtra("url", activity.upgradeHandler.update_url);
        }
        // FLAG_ACTIVITY_NEW_TASK lets the launch go into a new task when no existing task matches
        // the target's affinity.
        intent.setClass(activity, CheckUpgradeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.mBaseActivityHandler.sendEmptyMessage(889);
    }
}
