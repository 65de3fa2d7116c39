package com.jm.android.selrelor.view.usercenter.contract;

import com.jm.android.selrelor.BaseActivity;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseView;
import com.jm.android.selrelor.usercenter.bean.OrderListResp;
import com.jm.android.selrelor.usercenter.bean.OrderRecommendItemBean;

import java.util.List;

/**
 * An order-list page as OrderListFragmentPresenter drives it: the list, the order actions' results,
 * the reminder and recommendation blocks.
 */
public interface OrderListView extends UserCenterBaseView {

    /** The hosting screen: the presenter finishes it and checks it is still alive. */
    @Override
    BaseActivity getContext();

    void onGetOrderListComplete(boolean success, OrderListResp response, boolean isReCount, boolean isReSubmit);

    void onCheckAddrComplete(boolean isSuccess, String name, String phone, String sessionToken);

    void onCancelOrderReasonComplete(boolean isSuccess, List<String> reasons, List<String> ids, OrderListResp.OrderItem item);

    void onCancelOrderComplete(boolean isSuccess, OrderListResp.OrderItemCancel itemCancel, OrderListResp.OrderItem itemNeedRefresh);

    void onDeleteOrderComplete(boolean isSuccess, OrderListResp.OrderItem itemNeedRefresh);

    void onPartlyOrderDisable(String groupOrderIds, String content);

    void toH5WebView(String url);

    void showReminderOrderToast(String title, String url);

    void showReminderOrderDialog(String title, String content, String btn, String btnUrl);

    void dataOrderRecommend(OrderRecommendItemBean data);

    void onRequestError();
}
