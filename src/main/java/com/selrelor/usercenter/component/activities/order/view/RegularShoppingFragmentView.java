/*
 * Callbacks for the regular shopping list, which arrives as an untyped List<Object>, with separate
 * failed and error outcomes.
 */
package com.selrelor.usercenter.component.activities.order.view;

import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

import java.util.List;

public interface RegularShoppingFragmentView extends UserCenterBaseView {
    void onRequestDataSuccess(List<Object> regularAllList);
    void onRequestDataFailed();
    void onRequestDataError();
}
