/*
 * Declares what the presenter needs from the home screen: a way to show the loaded response, and
 * the two containers it fills with footer and self-help items.
 */
package com.selrelor.usercenter.component.activities.customerservice.home;

import android.widget.LinearLayout;

import com.selrelor.usercenter.component.pojo.CustomerServiceHomeRsp;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

public interface CustomerServiceHomeView extends UserCenterBaseView {

    void updateView(CustomerServiceHomeRsp response);

    LinearLayout getBottomLayout();

    LinearLayout getSelfLayout();

    UserCenterBaseActivity getActivity();
}
