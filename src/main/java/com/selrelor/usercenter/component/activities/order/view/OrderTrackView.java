/*
 * Callbacks for the order tracking screen, receiving the header and the logistics responses
 * separately.
 */
package com.selrelor.usercenter.component.activities.order.view;

import com.selrelor.usercenter.component.pojo.OrderTrackResp;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

public interface OrderTrackView extends UserCenterBaseView {

    void onRequestHeaderComplete(OrderTrackResp.OrderTrackHeaderResp response);

    void onRequestLogisticsComplete(OrderTrackResp.OrderTrackLogisticsResp response);

}
