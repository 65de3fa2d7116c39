/*
 * Handles the leave button of the pay center's exit dialog. Without a redirect, it logs
 * app_confirm_back with is_simple 0 and closes the page. With a redirect, it routes there and
 * leaves the page open. In both cases the leave click is logged afterwards.
 */
package com.jm.android.buyflow.activity.paycenter;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;

import org.json.JSONObject;

class LeaveDialogClickListener implements DialogInterface.OnClickListener {

    final PayCenterActivity activity;
    final ConfirmationShowBean.LeaveToastInfo info;

    LeaveDialogClickListener(PayCenterActivity activity, ConfirmationShowBean.LeaveToastInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // info.quit_button must be non-null; only its redirect string is tested for null or empty.
        if (TextUtils.isEmpty(info.quit_button.redirect)) {

            try {
                JSONObject jb = new JSONObject();
                jb.put("is_simple", 0);
                StatisticsHelper.trackJsonEvent(activity, "app_confirm_back", jb);
            } catch (Exception e) {
                e.printStackTrace();
            }

            activity.finish();
        } else {
            RouteBuilder.create(info.quit_button.redirect).start(activity);
        }
        StatisticsHelper.trackMapEvent("app_confirm_dialog_leave", null, activity);

    }
}
