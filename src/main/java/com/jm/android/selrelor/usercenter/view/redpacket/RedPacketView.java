/*
 * Callbacks for red packet sharing: a notice for invalid parameters, a success that carries a
 * RedPacketShareEntity, and a boolean result after a red packet is generated.
 */
package com.jm.android.selrelor.usercenter.view.redpacket;

import com.jm.android.selrelor.usercenter.bean.RedPacketShareEntity;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

public interface RedPacketView extends UserCenterBaseView {

    public void onGetParamInvalid();

    public void onGetParamSuccess(RedPacketShareEntity response);

    public void onGenerateRedPacketSuccess(boolean b);

}
