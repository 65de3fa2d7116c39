/*
 * Callbacks for a map of an order's route, receiving the destination location and the center
 * location through separate methods.
 */
package com.selrelor.usercenter.component.activities.order.view;

import com.selrelor.usercenter.component.pojo.OrderTrackResp;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

public interface OrderLocusView extends UserCenterBaseView {

    void getLocationSuccess(OrderTrackResp.OrderLocusDesLocationResp result);

    void getCenterLocationSuccess(OrderTrackResp.OrderLocusLocationResp result);

}
