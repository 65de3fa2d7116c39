/*
 * Cancels a cash coupon applied to a cart by posting its card number and cart key to
 * cart/cancel_promo_card.json, parsing the reply into the activity's shared user-login handler.
 * PayCenterHandler gets 8 on success, 9 on a server refusal and 3 on a network or server error.
 */
package unnamed;

import com.jm.android.selrelor.PayCenterActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

/**
 * 取消现金券的方法
 */
public class CancelPromoCardTask implements Runnable {
    final PayCenterActivity activity;
    final String cardNo;
    final String cartKey;

    public CancelPromoCardTask(PayCenterActivity activity, String cardNo, String cartKey) {
        this.activity = activity;
        this.cardNo = cardNo;
        this.cartKey = cartKey;
    }

    @Override
    public void run() {
        Map<String, String> param = new HashMap<String, String>();
        // The endpoint path is sent both as the request URL and as a path parameter in the body.
        param.put("path", "cart/cancel_promo_card.json");
        param.put("cardno", cardNo);
        param.put("cart_key", cartKey);
        int status = SelreLorConnective.PostRequestAndParse(activity, "cart/cancel_promo_card.json",
                param, PayCenterActivity.getUserLoginHandler(activity));
        // The result is dropped if the screen is finishing or has no UI handler.
        if (PayCenterActivity.getUiHandler(activity) != null && activity != null && !activity.isFinishing()) {
            if (status == 1) {
                activity.m_sMessage = PayCenterActivity.getUserLoginHandler(activity).message;
                if (PayCenterActivity.getUserLoginHandler(activity).result == 1) {
                    PayCenterActivity.getUiHandler(activity).sendEmptyMessage(8);
                } else {
                    PayCenterActivity.getUiHandler(activity).sendEmptyMessage(9);
                }
            } else {
                // Code 3 only shows the error, unlike 8, which makes PayCenterHandler reload the
                // pay information before alerting.
                activity.m_sMessage = SelreLorConnective.getPromptMsg(status);
                PayCenterActivity.getUiHandler(activity).sendEmptyMessage(3);
            }
        }
    }
}
