/*
 * Submits the order to cart/pay.json with the chosen address, delivery preference, gateway,
 * balance flag and each order's express choice, parsing the reply into the activity's shared pay
 * handler. On success it stores the paid order id and list and posts 12, which starts payment. A
 * mobile-verification demand posts 701, any other refusal posts 13 with a retry dialog, and a
 * network error posts 3.
 */
package unnamed;

import com.jm.android.selrelor.PayCenterActivity;
import com.jm.android.selrelor.handler.ShopCarSubmitHandler.CartOrder;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

public class PayTask implements Runnable {
    final PayCenterActivity activity;
    final String addressId;
    final String preferDeliveryDay;
    final String gateway;
    /**
     * useBalance is unboxed when the request is built, so it must not be null.
     */
    final Boolean useBalance;

    public PayTask(PayCenterActivity activity, String addressId, String preferDeliveryDay, String gateway, Boolean useBalance) {
        this.activity = activity;
        this.addressId = addressId;
        this.preferDeliveryDay = preferDeliveryDay;
        this.gateway = gateway;
        this.useBalance = useBalance;
    }

    @Override
    public void run() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("path", "cart/pay.json");
        param.put("address_id", addressId);
        param.put("prefer_delivery_day", preferDeliveryDay);
        param.put("gateway", gateway);

        // express is built as cart_key=selector pairs joined by &, one per order. Orders using
        // EXP10Y or in the promo_cards group send an empty selector.
        String express = "";
        CartOrder order = new CartOrder();
        if (activity.cartOrders != null && activity.cartOrders.size() > 0) {
            for (int i = 0; i < activity.cartOrders.size(); i++) {
                order = activity.cartOrders.get(i);
                if ("EXP10Y".equalsIgnoreCase(order.express_selector)
                        || "promo_cards".equals(order.group)) {
                    // Each pair is prepended, so the pairs come out in reverse order. For example,
                    // order A with selector X followed by order B in promo_cards gives "&A=X" and
                    // then "&B=&A=X".
                    express = "&" + order.cart_key + "=" + express;
                } else {
                    express = "&" + order.cart_key + "=" + order.express_selector + express;
                }
            }
        }
        // Drops the leading separator, turning "&B=&A=X" into "B=&A=X". With no orders, express
        // stays empty.
        express = express.startsWith("&") ? express.substring(1) : express;
        param.put("express", express);
        // 是否使用余额支付，0:不用，1:使用
        param.put("use_balance", useBalance ? "1" : "0");
        if (activity.isMyOrder) {
            param.put("order_id", activity.orderId);
        }

        int status = SelreLorConnective.PostRequestAndParse(activity, "cart/pay.json", param,
                PayCenterActivity.getPayHandler(activity));
        // A closed screen or a missing UI handler gets no result.
        if (PayCenterActivity.getUiHandler(activity) == null || activity == null || activity.isFinishing()) {
            return;
        }
        if (status == 1) {
            activity.m_sMessage = PayCenterActivity.getPayHandler(activity).message;
            // Success needs both result 1 and parsed order data; the mobile-verification check
            // runs only when that fails.
            if (PayCenterActivity.getPayHandler(activity).result == 1 && PayCenterActivity.getPayHandler(activity).objData != null) {
                activity.payOrderId = PayCenterActivity.getPayHandler(activity).order_id;
                activity.orderList = PayCenterActivity.getPayHandler(activity).orderlist;
                PayCenterActivity.getUiHandler(activity).sendEmptyMessage(12);
            } else if (PayCenterActivity.getPayHandler(activity).isNeedVerifyMobile()) {
                PayCenterActivity.getUiHandler(activity).sendEmptyMessage(701);
            } else {
                // 下单失败，显示可重试的提示
                PayCenterActivity.getUiHandler(activity).sendEmptyMessage(13);
            }
        } else {
            // 网络错误或者服务器错误
            activity.m_sMessage = SelreLorConnective.getPromptMsg(status);
            PayCenterActivity.getUiHandler(activity).sendEmptyMessage(3);
        }
    }
}
