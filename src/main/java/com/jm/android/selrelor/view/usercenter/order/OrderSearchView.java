package com.jm.android.selrelor.view.usercenter.order;

import com.jm.android.selrelor.usercenter.base.UserCenterBaseView;

/**
 * The order search result screen: told when a request of its pages fails.
 */
public interface OrderSearchView extends UserCenterBaseView {

    void onRequestError();
}
