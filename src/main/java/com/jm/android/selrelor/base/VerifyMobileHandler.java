/*
 * Turns verification result codes in msg.what into calls on the owning activity, hiding progress
 * first for every message. Codes 222 and 333 reset retryCount and report success or failure. 334
 * shows loading and requests a refresh. 444 refreshes the dialog's code and resets retryCount.
 */
package com.jm.android.selrelor.base;

import android.os.Handler;
import android.os.Message;

class VerifyMobileHandler extends Handler {
    final VerifyMobileBaseActivity activity;

    VerifyMobileHandler(VerifyMobileBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideProgress();
        switch (msg.what) {
            case 222:
                activity.retryCount = 0;
                activity.onVerifySuccess();
                return;
            case 333:
                if (activity.codeDialog != null) {
                    activity.codeDialog.refreshCode();
                }
                if (activity.sendCodeHandler != null) {
                    // The nested null checks come before equals, so a missing handler or action
                    // just skips checkAppStart.
                    if (activity.sendCodeHandler.action != null) {
                        if (activity.sendCodeHandler.action.equals("show_img_code")) {
                            activity.checkAppStart();
                        }
                    }
                }
                activity.retryCount = 0;
                activity.onVerifyFailed();
                return;
            case 334:
                activity.showLoadingData();
                activity.requestRefresh(true, "need_refresh_smskey");
                return;
            case 444:
                if (activity.codeDialog != null) {
                    activity.codeDialog.refreshCode();
                }
                activity.retryCount = 0;
            // Case 444 falls through here and returns, so no success or failure callback runs for
            // it.
            default:
                return;
        }
    }
}
