/*
 * Handles the response to an external-account binding request by turning the outcome into one
 * Message sent to SsoHelper.handler. The site name and ext info captured at construction go into
 * every message, so the receiver can continue with the same account. onResponse picks a single
 * message code from the response flags in a fixed priority order. onFail and onError both end in
 * the same 2015 failure message.
 */
package com.jm.android.selrelor.tools;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.usercenter.bean.ExtBindUserResp;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

final class EXTLoginTool$1
        extends CommonRspHandler<ExtBindUserResp> {
    /**
     * Both captured values go into the Bundle of each outgoing message, whether it reports success
     * or failure.
     */
    final String val$siteName;
    final String val$extInfo;

    EXTLoginTool$1(String paramString1, String paramString2) {
        val$siteName = paramString1;
        val$extInfo = paramString2;
    }

    @Override
    public void onResponse(ExtBindUserResp paramExtBindUserResp) {
        // obtainMessage returns a Message already targeted at SsoHelper.handler. It is sent once,
        // at the end, after what and data are set.
        Message localMessage = SsoHelper.handler.obtainMessage();
        Bundle localBundle = new Bundle();
        localBundle.putString("site_name", this.val$siteName);
        localBundle.putString("ext_info", this.val$extInfo);
        // Checks run in priority order and the first match wins: bind mobile (2021), valid info
        // (2023), valid mobile (2033), non-empty ext_user_id (2043), uid without need_bind (2022),
        // otherwise 2014. For example, need_bind_mobile=1 together with need_valid_mobile=1 still
        // gives 2021, and only title, desc and avatar are added.
        if (paramExtBindUserResp.getNeed_bind_mobile() == 1) {
            localMessage.what = 2021;
            localBundle.putString("title", paramExtBindUserResp.getTitle());
            localBundle.putString("desc", paramExtBindUserResp.getDesc());
            localBundle.putString("avatar", paramExtBindUserResp.getAvatar());
        } else if (paramExtBindUserResp.getNeed_valid_info() == 1) {
            localMessage.what = 2023;
            localBundle.putInt("is_show_history_receive_phone", paramExtBindUserResp.getIs_show_history_receive_phone());
            localBundle.putInt("valid_count_day", paramExtBindUserResp.getValid_count_day());
            localBundle.putInt("not_used_count", paramExtBindUserResp.getNot_used_count());
        } else if (paramExtBindUserResp.getNeed_valid_mobile() == 1) {
            localMessage.what = 2033;
            localBundle.putString("mobile", paramExtBindUserResp.getMobile());
            localBundle.putString("notice", paramExtBindUserResp.getNotice());
            localBundle.putString("help_url", paramExtBindUserResp.getHelp_url());
        } else if (!TextUtils.isEmpty(paramExtBindUserResp.getExt_user_id())) {
            localMessage.what = 2043;
            localBundle.putString("ext_user_id", paramExtBindUserResp.getExt_user_id());
            localBundle.putString("name", paramExtBindUserResp.getName());
            localBundle.putString("avatar", paramExtBindUserResp.getAvatar());
            localBundle.putString("access_token", paramExtBindUserResp.getAccess_token());
            localBundle.putString("title", paramExtBindUserResp.getTitle());
            localBundle.putString("desc", paramExtBindUserResp.getDesc());
        } else if ((!TextUtils.isEmpty(paramExtBindUserResp.getUid())) && (paramExtBindUserResp.getNeed_bind() != 1)) {
            localMessage.what = 2022;
            localBundle.putString("uid", paramExtBindUserResp.getUid());
        } else {
            // The fallback message carries only site_name and ext_info.
            localMessage.what = 2014;
        }
        // Bundle keys differ per code, so the receiver should read only the keys that match the
        // what value it gets.
        localMessage.setData(localBundle);
        SsoHelper.handler.sendMessage(localMessage);
    }

    @Override
    public void onFail(BaseJsonData paramApiFailure) {
        // Converts the failure's code and message into a JMError and delegates to onError, so both
        // failure paths send the same message.
        onError(new ApiRequest.JMError(paramApiFailure.getCode(), paramApiFailure.getMessage()));
    }

    @Override
    public void onError(ApiRequest.JMError paramJMError) {
        // Nothing from paramJMError is passed on; the message carries only site_name, ext_info and
        // code 2015.
        Message localMessage = SsoHelper.handler.obtainMessage();
        Bundle localBundle = new Bundle();
        localBundle.putString("site_name", this.val$siteName);
        localBundle.putString("ext_info", this.val$extInfo);
        localMessage.what = 2015;
        localMessage.setData(localBundle);
        SsoHelper.handler.sendMessage(localMessage);
    }
}
