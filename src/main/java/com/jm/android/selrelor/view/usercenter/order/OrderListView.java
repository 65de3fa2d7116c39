package com.jm.android.selrelor.view.usercenter.order;

import com.jm.android.selrelor.usercenter.base.UserCenterBaseView;

/**
 * The order-list screen: told when a request of its pages fails.
 */
public interface OrderListView extends UserCenterBaseView {

    void onRequestError();
}
