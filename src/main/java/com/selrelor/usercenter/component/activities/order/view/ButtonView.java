/*
 * Callbacks through which order action buttons report back: opening a web page, showing reminder
 * dialogs and toasts, and the results of address checks, cancellation, cancel reasons and
 * deletion, each tied to order query info.
 */
package com.selrelor.usercenter.component.activities.order.view;

import com.selrelor.usercenter.component.pojo.OrderListResp;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

import java.util.List;

public interface ButtonView extends UserCenterBaseView {

    void toH5WebView(String url);
    void showReminderOrderDialog(String title, String content, String confirmText, String cancelText);
    void showReminderOrderToast(String positive, String negative);
    void onCheckAddrComplete(boolean success,String positive, String negative, int isVat);
    void onCancelOrderComplete(boolean success, OrderListResp.OrderItemCancel response, OrderListResp.OrderItemQueryInfo queryInfo);
    void onCancelOrderReasonComplete(boolean success,List<String> reason,List<String> id, OrderListResp.OrderItemQueryInfo queryInfo);
    void onDeleteOrderComplete(boolean success, OrderListResp.OrderItemQueryInfo queryInfo);
    /**
     * Returns the host activity typed as UserCenterBaseActivity, not a plain Context.
     */
    UserCenterBaseActivity getContext();

}
