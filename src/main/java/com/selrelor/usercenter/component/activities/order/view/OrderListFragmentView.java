/*
 * Callbacks for the order list fragment. It adds the request-error hook of OrderView and the
 * request-limit checks of OrderRequestLimitDelegate. Unlike ButtonView, cancel, cancel-reason and
 * delete results carry the whole OrderListResp.OrderItem, and the address check passes a message
 * string rather than an int flag.
 */
package com.selrelor.usercenter.component.activities.order.view;

import android.content.Intent;

import com.selrelor.usercenter.component.pojo.OrderListResp;
import com.selrelor.usercenter.component.pojo.OrderRecommendItemBean;

import java.util.List;

public interface OrderListFragmentView extends OrderView,OrderRequestLimitDelegate {

    /**
     * Besides the success flag, passes two more booleans: whether a dialog should be shown, and a
     * separate result flag.
     */
    void onGetOrderListComplete(boolean success, OrderListResp response, boolean is_need_show_dialog, boolean result);
    void onGetOrderInfoComplete(boolean success, OrderListResp.OrderItem response);

    void showReminderOrderDialog(String title, String content, String confirmText, String cancelText);
    void showReminderOrderToast(String positive, String negative);
    void onCheckAddrComplete(boolean success,String positive, String negative, String msg);
    void onCancelOrderComplete(boolean success, OrderListResp.OrderItemCancel response, OrderListResp.OrderItem orderListItemData);
    void onCancelOrderReasonComplete(boolean success,List<String> reason,List<String> id, OrderListResp.OrderItem orderListItemData);
    void onDeleteOrderComplete(boolean success, OrderListResp.OrderItem orderListItemData);
    void isNeadRefreshData(boolean needRefresh);

    void toH5WebView(String url);
    void toCommenPay(Intent intent);
    void toPreSell(String id);
    void toShopCar();
    void dataOrderRecommend(OrderRecommendItemBean orderRecommendItemBean);
    void onPartlyOrderDisable (String msg,String img);


}
