/*
 * Requests payment for an order in the background and reports back through the order activity's
 * handler. It builds a parameter map with the path, the order id, the chosen gateway and a
 * use_balance flag, then sends it with the activity's payHandler as the parser. It stores the
 * server or prompt message in m_sMessage before posting one of four codes.
 */
package unnamed;

import com.jm.android.selrelor.MagicSpecialBuySubmitOrderActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

public class SubmitOrderPayTask implements Runnable {

    final MagicSpecialBuySubmitOrderActivity activity;
    final String orderId;

    public SubmitOrderPayTask(MagicSpecialBuySubmitOrderActivity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("path", "magic_box/pay.json");
        params.put("order_id", orderId);
        params.put("gateway", MagicSpecialBuySubmitOrderActivity.getPayTypeOf(activity));
        if (MagicSpecialBuySubmitOrderActivity.getAgreeCheckBox(activity).isChecked()) {
            params.put("use_balance", "0");
        } else {
            params.put("use_balance", "0");
        }

        // Unlike the receive requests, this one goes through PostRequestAndParse and parses
        // straight into payHandler, without a result list.
        int iRet = SelreLorConnective.PostRequestAndParse(activity, "magic_box/pay.json",
                params, activity.payHandler);

        if (MagicSpecialBuySubmitOrderActivity.getHandler(activity) != null && activity != null
                && !activity.isFinishing()) {
            if ((iRet == 1)) {
                activity.m_sMessage = activity.payHandler.message;
                // Success needs both result 1 and a non-null objData. The order id and delivery
                // options from the response are then copied to the activity before code 12 is
                // posted.
                if (activity.payHandler.result == 1
                        && activity.payHandler.objData != null) {
                    activity.orderId = activity.payHandler.order_id;
                    activity.deliveryOptions = activity.payHandler.orderlist;
                    MagicSpecialBuySubmitOrderActivity.getHandler(activity).sendEmptyMessage(12);
                } else {

                    // A failure that needs mobile verification posts 701; any other parsed failure
                    // posts 13.
                    if (activity.payHandler.isNeedVerifyMobile()) {
                    	MagicSpecialBuySubmitOrderActivity.getHandler(activity).sendEmptyMessage(701);
                    } else {
                    	MagicSpecialBuySubmitOrderActivity.getHandler(activity).sendEmptyMessage(13);
                    }
                }
            } else {
                // A failed request posts 603, with the prompt text for its return code as the
                // message.
                activity.m_sMessage = SelreLorConnective.getPromptMsg(iRet);
                MagicSpecialBuySubmitOrderActivity.getHandler(activity).sendEmptyMessage(603);
            }
        }
    }
}
