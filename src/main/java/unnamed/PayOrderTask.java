/*
 * Submits payment for one order on a background thread and reports to the order repay screen's UI
 * handler with empty messages. It sends 12 on success, 701 when the server asks for mobile
 * verification, 13 for other refusals and 3 when the request fails. On success the returned order
 * id and order list are stored on the activity before 12 is sent, so the UI finds them there.
 */
package unnamed;

import com.jm.android.selrelor.OrderRepayActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

public class PayOrderTask implements Runnable {
    final OrderRepayActivity activity;
    final String gateway;
    final Boolean useBalance;
    final String orderId;

    public PayOrderTask(OrderRepayActivity activity, String gateway, Boolean useBalance, String orderId) {
        this.activity = activity;
        this.gateway = gateway;
        this.useBalance = useBalance;
        this.orderId = orderId;
    }

    public void run() {
        Map<String, String> params = new HashMap();
        // The path is also sent as a parameter, besides being the request path.
        params.put("path", "cart/pay.json");
        params.put("gateway", this.gateway);
        String str = "use_balance";
        // useBalance must not be null, since it is unboxed here; true is sent as "1" and false as
        // "0".
        String str2 = this.useBalance.booleanValue() ? "1" : "0";
        params.put(str, str2);
        params.put("order_id", this.orderId);
        str = "cart/pay.json";
        Map<String, String> map = params;
        int PostRequestAndParse = SelreLorConnective.PostRequestAndParse(this.activity, str, map, OrderRepayActivity.getPayHandler(this.activity));
        if (OrderRepayActivity.getUiHandler(this.activity) != null && this.activity != null && !this.activity.isFinishing()) {
            if (PostRequestAndParse == 1) {
                this.activity.m_sMessage = OrderRepayActivity.getPayHandler(this.activity).message;
                // Success needs both result 1 and a non-null objData; a result of 1 without data
                // is treated like a refusal.
                if (OrderRepayActivity.getPayHandler(this.activity).result != 1 || OrderRepayActivity.getPayHandler(this.activity).objData == null) {
                    if (OrderRepayActivity.getPayHandler(this.activity).isNeedVerifyMobile()) {
                        OrderRepayActivity.getUiHandler(this.activity).sendEmptyMessage(701);
                    } else {
                        OrderRepayActivity.getUiHandler(this.activity).sendEmptyMessage(13);
                    }
                } else {
                    OrderRepayActivity.setOrderId(this.activity, OrderRepayActivity.getPayHandler(this.activity).order_id);
                    this.activity.orderList = OrderRepayActivity.getPayHandler(this.activity).orderlist;
                    OrderRepayActivity.getUiHandler(this.activity).sendEmptyMessage(12);
                }
            } else {
                this.activity.m_sMessage = SelreLorConnective.getPromptMsg(PostRequestAndParse);
                OrderRepayActivity.getUiHandler(this.activity).sendEmptyMessage(3);
            }
        }
    }
}
