/*
 * Loads the checkout confirmation from cart/confirmation.json and merges it into the pay center's
 * state before asking the UI to redraw. On success it copies share data, the cart summary and
 * payment gateways onto the activity, and it binds the returned address unless the user has
 * already changed it. When the address is unchanged, it keeps each order's chosen express option.
 * The new order list then replaces activity.cartOrders, and express fees and totals are recomputed
 * from it. The UI handler gets 2 to refresh, 5 for a refusal or a missing order object, and 3 for
 * a network error.
 */
package unnamed;

import com.jm.android.selrelor.PayCenterActivity;
import com.jm.android.selrelor.handler.AddressListHandler.Adds;
import com.jm.android.selrelor.handler.ShopCarSubmitHandler;
import com.jm.android.selrelor.handler.ShopCarSubmitHandler.CartOrder;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfirmationTask implements Runnable {
    final PayCenterActivity activity;

    public ConfirmationTask(PayCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Map<String, String> param = new HashMap<String, String>();

        //支持订单加载
        if (activity.isMyOrder) {
            // order_id is sent only when isMyOrder is set; otherwise the request carries no order
            // id.
            param.put("order_id", activity.orderId);
        }
        param.put("path", "cart/confirmation.json");
        // express is always sent empty here; per-order express choices are only sent with
        // cart/pay.json in PayTask.
        param.put("express", "");
        ShopCarSubmitHandler submitHandler = new ShopCarSubmitHandler();
        int status = SelreLorConnective.PostRequestAndParse(activity, "cart/confirmation.json", param,
                submitHandler);
        // The task stops without posting anything if the screen is finishing or has no UI handler.
        if (PayCenterActivity.getUiHandler(activity) == null || activity == null || activity.isFinishing()) {
            return;
        }
        int status2 = submitHandler.result;
        // orderJson is overwritten before the status is checked, so a failed request still
        // replaces it with whatever the parser produced.
        activity.orderJson = submitHandler.obj;
        if (status == 1) {
            activity.m_sMessage = submitHandler.message;
            // Success needs a transport status of 1, a server result of 1 and a non-null order
            // object; anything else with status 1 posts 5.
            if (status2 == 1 && activity.orderJson != null) {
                // 显示收货信息以及订单信息
                List<CartOrder> ordersFromHandler = submitHandler.carList;
                // Starts as an empty Adds and is replaced by the server's address only when the
                // user has not changed the address, so a user-picked address is not overwritten.
                Adds addressFromHandler = new Adds();
                activity.shareUrl = submitHandler.share_url;
                activity.shareImageUrl = submitHandler.shareImageUrl;
                activity.shareText = submitHandler.shareContent;
                activity.cartSummary = submitHandler.cartSummary;
                if (!activity.addressChanged) {
                    addressFromHandler = submitHandler.addressObj;
                }
                // 记录支付方式
                activity.paymentGateways = submitHandler.paymentGateWayInfoList;
                // 统计快递费用
                PayCenterActivity.updateExpressFees(activity, activity.cartSummary, ordersFromHandler);

                // 绑定地址
                PayCenterActivity.setAddressFromHandler(activity, addressFromHandler);

                // 加载用户的配送偏好
                PayCenterActivity.loadDeliveryPreference(activity);

                // 在更新之前保留快递方式选择信息
                if (addressFromHandler == null || activity.address == null
                        || addressFromHandler.address_id == null || activity.address.address_id == null
                        || addressFromHandler.address == null || activity.address.address == null
                        || !addressFromHandler.address_id.equalsIgnoreCase(activity.address.address_id)
                        || !addressFromHandler.address.equalsIgnoreCase(activity.address.address)) {
                    // The express choices are refreshed whenever either address is missing or the
                    // ids or address texts differ, ignoring case. The old selectors are carried
                    // over only when both fields match.
                    PayCenterActivity.updateAddressExpress(activity); // 切换地址后重新显示快递费用
                } else {
                    // Carries each express choice over by matching orders on both cart_key and
                    // group. For example, a new order with key k1 in group g takes the selector of
                    // the old k1/g order, while an order found only in the new list keeps the
                    // server's selector. The old list in activity.cartOrders is read here, which
                    // is why it is replaced only afterwards.
                    CartOrder oldOrder = new CartOrder();
                    CartOrder newOrder = new CartOrder();
                    if (ordersFromHandler != null && ordersFromHandler.size() > 0) {
                        for (int i = 0; i < ordersFromHandler.size(); i++) {
                            newOrder = ordersFromHandler.get(i);
                            for (int j = 0; j < activity.cartOrders.size(); j++) {
                                oldOrder = activity.cartOrders.get(j);
                                if (newOrder != null && oldOrder != null && newOrder.cart_key != null
                                        && oldOrder.cart_key != null && newOrder.group != null && oldOrder.group != null
                                        && newOrder.cart_key.equals(oldOrder.cart_key)
                                        && newOrder.group.equals(oldOrder.group)) {
                                    ordersFromHandler.get(i).express_selector = oldOrder.express_selector;
                                }
                            }
                        }
                    }
                }

                // The handler's address is stored only when the user has not chosen one, which
                // keeps the user's choice across reloads.
                if (!activity.addressChanged) {
                    activity.address = addressFromHandler;
                }
                // 更新后放入新的订单列表
                activity.cartOrders.clear();
                // From here on, activity.cartOrders is the list the parser returned.
                activity.cartOrders = ordersFromHandler;

                // 通知界面更新明细和快递方式界面
                PayCenterActivity.updateExpressFees(activity, activity.cartSummary, activity.cartOrders);

                // 更新金额信息
                PayCenterActivity.updateTotals(activity, activity.cartSummary, activity.cartOrders, "");
                // Code 2 makes PayCenterHandler clear the card-changed flag and refresh the page
                // from the updated fields.
                PayCenterActivity.getUiHandler(activity).sendEmptyMessage(2);
            } else {
                // 请求失败，显示提示信息
                PayCenterActivity.getUiHandler(activity).sendEmptyMessage(5);
            }
        } else {
            // 网络错误或者服务器错误
            activity.m_sMessage = SelreLorConnective.getPromptMsg(status);
            PayCenterActivity.getUiHandler(activity).sendEmptyMessage(3);
        }
    }
}
