/*
 * Handles the stay button of the pay center's exit dialog. It dismisses the dialog and logs
 * app_confirm_dialog_stay, and unlike the leave listener it keeps the page open.
 */
package com.jm.android.buyflow.activity.paycenter;

import android.content.DialogInterface;

import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;

class StayDialogClickListener implements DialogInterface.OnClickListener {

    final PayCenterActivity activity;

    StayDialogClickListener(PayCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        StatisticsHelper.trackMapEvent("app_confirm_dialog_stay", null, activity);

    }
}
