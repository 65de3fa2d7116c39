/*
 * Settings main screen contract that receives only the red-point request outcome.
 */
package com.selrelor.usercenter.component.activities.setting.view;

import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;
import com.selrelor.usercenter.lib.pojo.RedPointRsp;

public interface SetMainView extends UserCenterBaseView {
    void onRequestRedPointComplete(boolean isSuccess, RedPointRsp rsp);
}
