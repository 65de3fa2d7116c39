/*
 * Processes, on its looper's thread, the messages that SendCodeCallback posts, and applies them to
 * VerifyMobileBaseActivity. Each message first hides loading. 222 resets retryCount and reports
 * success with the length and not-received settings from sendCodeHandler. 334 resets the pending
 * request and asks for a key refresh, while 333 and 444 refresh the captcha and reset retryCount.
 */
package com.jm.android.selrelor.base;

import android.os.Handler;
import android.os.Message;

import com.jm.android.jumeisdk.util.IntParser;

class SendCodeHandler2 extends Handler {
    final VerifyMobileBaseActivity activity;

    @Override
    public void handleMessage(Message message) {
        activity.hideLoading();
        switch (message.what) {
            case 222:
                activity.retryCount = 0;
                activity.onSendCodeSuccess();
                // maxVerifyCodeLength is parsed with IntParser before it reaches onVerifyResult.
                activity.onVerifyResult(IntParser.parse(activity.sendCodeHandler.maxVerifyCodeLength), activity.sendCodeHandler.showNotReceive, activity.sendCodeHandler.showNotReceiveTime);
                return;

            case 334:
                activity.resetPendingRequest();
                // retryWithRefreshKey runs again here, after SendCodeCallback already called it
                // before posting 334.
                activity.retryWithRefreshKey(true, "need_refresh_smskey");
                return;

            case 333:
                if (activity.captchaDialog != null) {
                    activity.captchaDialog.refreshCode();
                }
                // The check is null-safe and case-sensitive; only the action "show_img_code"
                // reloads the image captcha.
                if (activity.sendCodeHandler != null && activity.sendCodeHandler.action != null && activity.sendCodeHandler.action.equals("show_img_code")) {
                    VerifyMobileBaseActivity.refreshCaptcha(activity);
                }
                activity.retryCount = 0;
                activity.refreshCommunityIcon();
                return;

            // Unlike 333, this neither reloads the image captcha nor refreshes the community icon.
            case 444:
                if (activity.captchaDialog != null) {
                    activity.captchaDialog.refreshCode();
                }
                activity.retryCount = 0;
                return;
        }
    }

    SendCodeHandler2(VerifyMobileBaseActivity activity) {
        this.activity = activity;
    }
}
