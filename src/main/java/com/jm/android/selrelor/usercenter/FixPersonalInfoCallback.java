/*
 * Handles the result of the personal-info status request for FixPersonalInfoActivity. Every path
 * first closes the progress dialog. Failures and errors show the server's message, or a fixed
 * fallback when it is null or empty. Success publishes the status to SocialEntryManager and then
 * updates the avatar, phone and nickname rows.
 */
package com.jm.android.selrelor.usercenter;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.handler.RefreshFixPersonalInfoStatusHandler;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

class FixPersonalInfoCallback extends CommonRspHandler<RefreshFixPersonalInfoStatusHandler> {

    final FixPersonalInfoActivity activity;

    FixPersonalInfoCallback(FixPersonalInfoActivity activity, Context context) {
        this.activity = activity;
    }

    @Override
    public void onFail(BaseJsonData failure) {
        activity.cancelProgressDialog();
        // The fallback toast is used when the failure object is null or has an empty message.
        if (failure == null || TextUtils.isEmpty(failure.getMessage())) {
            activity.showToastMsg("刷新用户信息失败");
        } else {
            activity.showToastMsg(failure.getMessage());
        }
    }

    @Override
    public void onResponse(RefreshFixPersonalInfoStatusHandler handler) {
        activity.cancelProgressDialog();
        // The status is also stored in SocialEntryManager, where the community pages read it,
        // before this screen is updated.
        if (handler == null) {
            // A null response is replaced by a new object, so the setter and the field reads below
            // always have an object to use.
            handler = new RefreshFixPersonalInfoStatusHandler();
        }
        //set status handler
        SocialEntryManager.getInstance().setPersonalInfoStatus(handler);
        //更新个人信息状态
        boolean avatar = handler.is_avatar;
        boolean phone = handler.is_bind;
        boolean name = handler.is_nickname;
        // Each row gets its status flag together with the matching value from the same response.
        activity.setAvatarStatus(avatar, handler.avatar);
        activity.setPhoneStatus(phone, handler.mobile);
        activity.setNicknameStatus(name, handler.nickname);
    }

    @Override
    public void onError(ApiRequest.JMError e) {
        activity.cancelProgressDialog();
        // As in onFail, a null error or an empty message falls back to a generic toast.
        if (e == null || TextUtils.isEmpty(e.getErrorMessage())) {
            activity.showToastMsg("请求失败");
        } else {
            activity.showToastMsg(e.getErrorMessage());
        }
    }
}
