/*
 * Callbacks for red packet sharing: parameters arrive or are reported invalid, and generation
 * success passes a hasExtend flag.
 */
package com.selrelor.usercenter.component.activities.order.view;

import com.selrelor.usercenter.component.pojo.RedPacketShareEntity;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

public interface RedPacketShareView extends UserCenterBaseView {
    void onGetParamSuccess(RedPacketShareEntity entity);
    void onGetParamInvalid();
    void onGenerateRedPacketSuccess(boolean hasExtend);
}
