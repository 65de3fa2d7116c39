/*
 * Asks the server to send a confirmation code on a background thread and reports to the activity's
 * handler. It sends 611 when the reply's status is success, 612 for any other reply or an
 * exception, and 444 when the request itself fails. The parsed reply stays in sendCodeHandler,
 * whose leftTime PayBindHandler reads on 612 to resume the countdown.
 */
package unnamed;

import com.jm.android.selrelor.PayBindMobileActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class PayBindSendCodeTask implements Runnable {
    final PayBindMobileActivity activity;
    final String mobile;

    public PayBindSendCodeTask(PayBindMobileActivity activity, String mobile) {
        this.activity = activity;
        this.mobile = mobile;
    }

    public void run() {
        try {
            // The params map is shared with TryBindTask, so it is cleared; mobile is added only
            // when non-blank, otherwise the request carries no parameters.
            PayBindMobileActivity.getParams(this.activity).clear();
            if (this.mobile != null && this.mobile.trim().length() > 0) {
                PayBindMobileActivity.getParams(this.activity).put("mobile", this.mobile);
            }
            String str = "cart/send_confirm_code.json";
            int PostRequestAndParse = SelreLorConnective.PostRequestAndParse(this.activity, str, PayBindMobileActivity.getParams(this.activity), this.activity.sendCodeHandler);
            if (this.activity.handler != null && this.activity != null && !this.activity.isFinishing()) {
                if (PostRequestAndParse == 1) {
                    this.activity.m_sMessage = this.activity.sendCodeHandler.message;
                    if (this.activity.sendCodeHandler.result == 1) {
                        // Result 1 alone is not enough: status must equal "success" ignoring case,
                        // and a null status counts as failure.
                        if (this.activity.sendCodeHandler.status == null || !this.activity.sendCodeHandler.status.equalsIgnoreCase("success")) {
                            // A missing message, including the literal text "null", falls back to
                            // dataMessage, so the 612 alert has something specific to show.
                            if (this.activity.m_sMessage == null || "".equalsIgnoreCase(this.activity.m_sMessage) || "null".equalsIgnoreCase(this.activity.m_sMessage)) {
                                this.activity.m_sMessage = this.activity.sendCodeHandler.dataMessage;
                            }
                            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(612));
                        } else {
                            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(611));
                        }
                    } else {
                        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(612));
                    }
                } else {
                    this.activity.m_sMessage = SelreLorConnective.getPromptMsg(PostRequestAndParse);
                    this.activity.handler.sendMessage(this.activity.handler.obtainMessage(444));
                }
            }
        } catch (Exception e) {
            // Exceptions are printed and reported to the UI as a failed send.
            e.printStackTrace();
            if (this.activity != null && this.activity.handler != null && !this.activity.isFinishing()) {
                this.activity.handler.sendMessage(this.activity.handler.obtainMessage(612));
            }
        }
    }
}
