/*
 * Handles the result of the personal info refresh request for FixPersonalInfoActivity. Every
 * outcome hides the progress first. Failure and error show a toast, preferring the server or
 * exception message and falling back to a fixed text. Success saves the status in
 * SocialConfigManager and updates the avatar, phone and nickname rows.
 */
package com.jm.android.selrelor.usercenter;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.callback.ApiCallback;
import com.jm.android.selrelor.handler.RefreshFixPersonalInfoStatusHandler;
import com.jm.android.selrelor.social.config.SocialConfigManager;
import com.jm.android.jumeisdk.net.NetworkException;

class PersonalInfoRefreshCallback extends ApiCallback {
    final FixPersonalInfoActivity context;

    PersonalInfoRefreshCallback(FixPersonalInfoActivity fixPersonalInfoActivity, Context context) {
        super(context);
        this.context = fixPersonalInfoActivity;
    }

    @Override
    public void onExFailed(BaseJsonData resp) {
        context.hideProgress();
        // The response's own message is used only when the response is present and its handler
        // message is non-empty.
        if (resp != null && !TextUtils.isEmpty(resp.getRequest().getHandler().getMessage())) {
            context.showToast(resp.getRequest().getHandler().getMessage());
        } else {
            context.showToast("刷新用户信息失败");
        }
    }

    @Override
    public void onExSuccess(BaseJsonData resp) {
        context.hideProgress();
        // The cast requires this request to carry a RefreshFixPersonalInfoStatusHandler; any other
        // handler type throws ClassCastException.
        RefreshFixPersonalInfoStatusHandler handler = (RefreshFixPersonalInfoStatusHandler) resp.getRequest().getHandler();
        SocialConfigManager.getInstance().setPersonalInfoStatus(handler);
        boolean isAvatarUpdate = handler.isAvatarUpdated;
        boolean isPhoneUpdate = handler.isPhoneUpdated;
        boolean isNickNameUpdate = handler.isNicknameUpdated;
        //更新头像状态
        context.updateAvatarStatus(isAvatarUpdate, handler.avatarUrl);
        //更新电话状态
        context.updatePhoneStatus(isPhoneUpdate, handler.phone);
        //更新昵称状态
        context.updateNicknameStatus(isNickNameUpdate, handler.nickname);
    }

    @Override
    public void onExError(NetworkException e) {
        context.hideProgress();
        if (e != null && !TextUtils.isEmpty(e.getErrorMessage())) {
            context.showToast(e.getErrorMessage());
        } else {
            context.showToast("请求失败");
        }
    }
}
