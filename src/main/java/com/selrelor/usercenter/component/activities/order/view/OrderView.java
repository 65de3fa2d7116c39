/*
 * Base order view that adds a single hook for failed requests.
 */
package com.selrelor.usercenter.component.activities.order.view;

import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

public interface OrderView extends UserCenterBaseView {
    void onRequestError();
}
