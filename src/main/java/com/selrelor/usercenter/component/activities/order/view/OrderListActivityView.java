/*
 * Single callback through which the order list activity receives frequently bought items.
 */
package com.selrelor.usercenter.component.activities.order.view;

import com.selrelor.usercenter.component.pojo.MyOftenBuyResp;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

public interface OrderListActivityView extends UserCenterBaseView {
    void onGetOftenBuySuccess(MyOftenBuyResp data);
}
