/*
 * Order-detail view callbacks: show the fragment, or show a dialog given a message and order
 * status.
 */
package com.selrelor.usercenter.component.activities.order;

import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

public interface OrderDetailView extends UserCenterBaseView {

    void showFragment();

    void showNotEffectiveDialog(CharSequence message, String order_status);
}
