/*
 * Personal-center screen contract that receives the home-index user data and the red-point request
 * outcome with its response.
 */
package com.selrelor.usercenter.component.activities.setting.view;

import com.selrelor.usercenter.component.pojo.HomeIndexResp;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;
import com.selrelor.usercenter.lib.pojo.RedPointRsp;

public interface PersonalCenterView extends UserCenterBaseView {
    void onRequestComplete(HomeIndexResp.HomeIndexUser user);
    void onRequestRedPointComplete(boolean isSuccess, RedPointRsp rsp);
}
