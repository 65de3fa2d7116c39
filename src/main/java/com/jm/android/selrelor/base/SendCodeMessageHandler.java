/*
 * Applies on the activity the result of each send-code message: 222 sent, 333 failed, 334 needs a
 * refresh, and 444 reloads the image. Every message first cancels the progress dialog, and any
 * other value does nothing more.
 */
package com.jm.android.selrelor.base;

import android.os.Handler;
import android.os.Message;

import com.jm.android.jumeisdk.network.ErrorCodes;

class SendCodeMessageHandler extends Handler {

    final VerifyMobileBaseActivity activity;

    SendCodeMessageHandler(VerifyMobileBaseActivity a) {
        activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.cancelProgressDialog();
        switch (msg.what) {
            case 444:
                if (activity.imageCodeDialog != null) {
                    activity.imageCodeDialog.reloadCode();
                }
                activity.retryCount = 0;
                break;
            case 333:
                if (activity.imageCodeDialog != null) {
                    activity.imageCodeDialog.reloadCode();
                }
                // The image dialog opens only when the server flag is exactly "show_img_code".
                if (activity.sendCodeHandler != null && activity.sendCodeHandler.show_img_code != null) {
                    String sic = activity.sendCodeHandler.show_img_code;
                    if (sic.equals("show_img_code")) {// 显示图片验证码
                        activity.showImageCodeDialog();
                    }
                }
                activity.retryCount = 0;
                activity.onCodeSendFailed();
                break;
            case 222:
                activity.retryCount = 0;
                activity.onCodeSent();
                // Reads sendCodeHandler without a null check. SendCodeListener posts 222 only
                // while that field is set.
                activity.onCodeCountdown(ErrorCodes.parseCodeLength(activity.sendCodeHandler.max_verify_code_length),
                        activity.sendCodeHandler.show_not_recieve, activity.sendCodeHandler.show_not_recieve_time);
                break;
            case 334:
                activity.showProgressDialog();
                activity.getDynamicData(true, "need_refresh_smskey");
                break;
            default:
                break;
        }
    }
}
