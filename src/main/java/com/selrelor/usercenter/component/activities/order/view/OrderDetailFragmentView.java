/*
 * Callbacks for the order detail screen: the detail response with a success flag, the latest
 * tracking entry, and recommended items.
 */
package com.selrelor.usercenter.component.activities.order.view;

import com.selrelor.usercenter.component.pojo.OrderDetailRsp;
import com.selrelor.usercenter.component.pojo.OrderRecommendItemBean;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

public interface OrderDetailFragmentView extends UserCenterBaseView {

    void onGetOrderDetailComplete(boolean success, OrderDetailRsp response);
    void onTrackLastSuccess(OrderDetailRsp.TrackLastResp response);
    void dataOrderRecommend(OrderRecommendItemBean orderRecommendItemBean);

}
