/*
 * Cancels a red envelope on its own thread by posting the card number and cart key to
 * cart/cancel_red_envelope.json. Unlike the coupon task, it parses into a fresh handler on each
 * run, so runs do not share parse state. PayCenterHandler receives 15 on success, which reloads
 * the pay information, 16 on refusal and 3 on a network error.
 */
package unnamed;

import com.jm.android.selrelor.PayCenterActivity;
import com.jm.android.selrelor.handler.UseAndCancelRedEnvelopeServerDataHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

/**
 * 取消红包的方法
 */
public class CancelRedEnvelopeThread extends Thread {
    final PayCenterActivity activity;
    final String cardNo;
    final String cartKey;

    public CancelRedEnvelopeThread(PayCenterActivity activity, String cardNo, String cartKey) {
        this.activity = activity;
        this.cardNo = cardNo;
        this.cartKey = cartKey;
    }

    @Override
    public void run() {
        UseAndCancelRedEnvelopeServerDataHandler serverdata = new UseAndCancelRedEnvelopeServerDataHandler();
        Map<String, String> param = new HashMap<String, String>();
        param.put("path", "cart/cancel_red_envelope.json");
        param.put("cardno", cardNo);
        param.put("cart_key", cartKey);
        int status = SelreLorConnective.PostRequestAndParse(activity, "cart/cancel_red_envelope.json", param,
                serverdata);
        // checkRetry runs after every request, whatever its status, before the result is reported.
        PayCenterActivity.checkRetry(activity);
        if (status == 1) {
            activity.m_sMessage = serverdata.message;
            // serverdata.result carries the server's verdict, while status only says whether the
            // request and parse went through.
            if (serverdata.result == 1) {
                PayCenterActivity.getUiHandler(activity).sendEmptyMessage(15);
            } else {
                PayCenterActivity.getUiHandler(activity).sendEmptyMessage(16);
            }
        } else {
            activity.m_sMessage = SelreLorConnective.getPromptMsg(status);
            PayCenterActivity.getUiHandler(activity).sendEmptyMessage(3);
        }
    }
}
