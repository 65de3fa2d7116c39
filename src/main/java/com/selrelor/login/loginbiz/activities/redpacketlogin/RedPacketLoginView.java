/*
 * Callback contract for the red-packet login screen. The presenter calls onGetConfigSuccess only
 * with a non-null config.
 */
package com.selrelor.login.loginbiz.activities.redpacketlogin;

import com.selrelor.login.loginbiz.pojo.RedPacketLogin;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

public interface RedPacketLoginView extends UserCenterBaseView {

    void onGetConfigSuccess(RedPacketLogin response);
}
