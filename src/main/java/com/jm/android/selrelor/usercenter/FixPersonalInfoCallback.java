package com.jm.android.selrelor.usercenter;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.legacy.LegacyDefaultRequestListener;
import com.jm.android.selrelor.handler.RefreshFixPersonalInfoStatusHandler;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

/**
 * Refreshes the avatar, phone and nickname completion state shown on FixPersonalInfoActivity.
 * Every path dismisses the loading indicator first.
 */
class FixPersonalInfoCallback extends LegacyDefaultRequestListener {

    final FixPersonalInfoActivity activity;

    FixPersonalInfoCallback(FixPersonalInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onExFailed(RequestResult requestResult) {
        activity.cancelProgressDialog();
        // Falls back to a fixed message when there is no result or the server message is empty.
        if (requestResult == null || TextUtils.isEmpty(requestResult.getRequestParams().getDefaultJsonData().getMessage())) {
            activity.showToastMsg("刷新用户信息失败");
        } else {
            activity.showToastMsg(requestResult.getRequestParams().getDefaultJsonData().getMessage());
        }
    }

    @Override
    public void onExSuccess(RequestResult requestResult) {
        activity.cancelProgressDialog();
        // The response is expected to be a RefreshFixPersonalInfoStatusHandler. It is also stored
        // in SocialEntryManager, where the community pages read it, before this screen is updated.
        RefreshFixPersonalInfoStatusHandler handler = (RefreshFixPersonalInfoStatusHandler) requestResult.getRequestParams().getDefaultJsonData();
        //set status handler
        SocialEntryManager.getInstance().setPersonalInfoStatus(handler);
        //更新个人信息状态
        boolean avatar = handler.is_avatar;
        boolean phone = handler.is_bind;
        boolean name = handler.is_nickname;
        activity.setAvatarStatus(avatar, handler.avatar);
        activity.setPhoneStatus(phone, handler.mobile);
        activity.setNicknameStatus(name, handler.nickname);
    }

    @Override
    public void onExError(JMNewError e) {
        activity.cancelProgressDialog();
        // A null exception or empty error text falls back to a fixed message.
        if (e == null || TextUtils.isEmpty(e.getJMErrorMessage())) {
            activity.showToastMsg("请求失败");
        } else {
            activity.showToastMsg(e.getJMErrorMessage());
        }
    }
}
