/*
 * Requests a verification code for the mobile-binding screen from cart/get_verify_code.json with
 * an empty parameter map, parsing the reply into the activity's shared code-image handler. The
 * result goes to that activity's own handler: 891 on success, 333 when the server refuses and 444
 * on a network or server error. Before posting, m_sMessage is set for the screen to show.
 */
package unnamed;

import android.os.Message;

import com.jm.android.selrelor.PayBindMobileActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

public class PayBindVerifyCodeTask implements Runnable {
    final PayBindMobileActivity activity;

    public PayBindVerifyCodeTask(PayBindMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 获取验证码
        Map<String, String> param = new HashMap<String, String>();
        int status = SelreLorConnective.PostRequestAndParse(activity, "cart/get_verify_code.json",
                param, PayBindMobileActivity.getCodeImageHandler(activity));
        // Results are dropped if the binding screen is finishing or its handler is gone.
        if (activity.handler != null && activity != null && !activity.isFinishing()) {
            if (status == 1) {
                activity.m_sMessage = PayBindMobileActivity.getCodeImageHandler(activity).message;
                if (PayBindMobileActivity.getCodeImageHandler(activity).result == 1) {
                    Message msg2 = activity.handler
                            .obtainMessage(891);
                    activity.handler.sendMessage(msg2);
                } else {
                    activity.handler.sendMessage(
                            activity.handler.obtainMessage(333));
                }
            } else {
                // The status-based prompt replaces any server message, because the parser's output
                // is not usable here.
                activity.m_sMessage = SelreLorConnective.getPromptMsg(status);
                activity.handler.sendMessage(
                        activity.handler.obtainMessage(444));
            }
        }
    }
}
