/*
 * Sends confirm_code and verify_code on a background thread to bind the mobile, and reports 621 on
 * success or 622 otherwise to the activity's handler. The parsed reply sits in bindHandler. Its
 * message, or the connection prompt, is copied into m_sMessage for PayBindHandler's dialog.
 */
package unnamed;

import com.jm.android.selrelor.PayBindMobileActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class TryBindTask implements Runnable {
    final PayBindMobileActivity activity;
    final String confirmCode;
    final String verifyCode;

    public TryBindTask(PayBindMobileActivity activity, String confirmCode, String verifyCode) {
        this.activity = activity;
        this.confirmCode = confirmCode;
        this.verifyCode = verifyCode;
    }

    public void run() {
        try {
            // Cleared first, so a mobile entry left by PayBindSendCodeTask is not sent along.
            PayBindMobileActivity.getParams(this.activity).clear();
            PayBindMobileActivity.getParams(this.activity).put("confirm_code", this.confirmCode);
            PayBindMobileActivity.getParams(this.activity).put("verify_code", this.verifyCode);
            String str = "cart/try_bind.json";
            int PostRequestAndParse = SelreLorConnective.PostRequestAndParse(this.activity, str, PayBindMobileActivity.getParams(this.activity), this.activity.bindHandler);
            if (this.activity.handler != null && this.activity != null && !this.activity.isFinishing()) {
                if (PostRequestAndParse == 1) {
                    this.activity.m_sMessage = this.activity.bindHandler.message;
                    if (this.activity.bindHandler.result == 1) {
                        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(621));
                    } else {
                        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(622));
                    }
                } else {
                    // A connection failure also maps to 622, not 444, so it too gets the
                    // bind-failure dialog whose confirm reloads the image code.
                    this.activity.m_sMessage = SelreLorConnective.getPromptMsg(PostRequestAndParse);
                    this.activity.handler.sendMessage(this.activity.handler.obtainMessage(622));
                }
            }
        } catch (Exception e) {
            // Exceptions are only printed, and no message reaches the handler.
            e.printStackTrace();
        }
    }
}
