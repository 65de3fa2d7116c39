/*
 * Loads the other user's profile into the chat view and then starts message loading. On success it
 * stores the response and derives the follow flag, avatar, name, VIP grade and live grade. It then
 * shows the name and refreshes the input mode before choosing how messages load. A failure, an
 * error or a null response shows the same tip with its second argument true and logs the reason.
 */
package com.jm.android.jmchat.view;

import android.text.TextUtils;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.bean.SocialUserRsp;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class ReceiverInfoCallback extends ApiCallback {
    final IMChatView chatView;

    ReceiverInfoCallback(IMChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onFailed(ApiResponse response) {
        this.chatView.showTip("获取用户信息失败", true);
        JavLogger.info("JmIM.IMChatView", "requestReceiverInfo: onFailed" + response.getRequestParams().getDefaultJsonData().getMessage());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if(this.getRsp(response) == null) {
            this.chatView.showTip("获取用户信息失败", true);
            JavLogger.info("JmIM.IMChatView", "requestReceiverInfo: param error");
        } else {
            this.chatView.selfInfo = (SocialUserRsp)this.getRsp(response);
            if(this.chatView.selfInfo == null) {
                this.chatView.showTip("获取用户信息失败", true);
                JavLogger.info("JmIM.IMChatView", "requestReceiverInfo: param error");
            } else {
                boolean attention;
                // Only the exact text 0 clears the follow flag; 1, any other text or null sets it.
                if("0".equals(this.chatView.selfInfo.is_attention)) {
                    attention = false;
                } else {
                    attention = true;
                }

                this.chatView.isAttention = attention;
                String avatar;
                // The avatar falls back from avatar to avatar_large to avatar_small, and
                // avatar_small is used even when it is empty too.
                if(TextUtils.isEmpty(this.chatView.selfInfo.avatar)) {
                    if(TextUtils.isEmpty(this.chatView.selfInfo.avatar_large)) {
                        avatar = this.chatView.selfInfo.avatar_small;
                    } else {
                        avatar = this.chatView.selfInfo.avatar_large;
                    }
                } else {
                    avatar = this.chatView.selfInfo.avatar;
                }

                this.chatView.peerAvatar = avatar;
                this.chatView.peerName = this.chatView.selfInfo.nickname;
                this.chatView.peerVipGrade = this.chatView.selfInfo.vip;
                // A missing level info object or an empty level text gives the default grade 1.
                if(this.chatView.selfInfo.live_level_info != null && !TextUtils.isEmpty(this.chatView.selfInfo.live_level_info.live_level_text)) {
                    this.chatView.peerLiveGrade = this.chatView.selfInfo.live_level_info.live_level_text;
                } else {
                    this.chatView.peerLiveGrade = "1";
                }

                this.chatView.userNameView.setText(this.chatView.peerName);
                this.chatView.updateInputMode();
                // With chatIM present and in state 3, messages go through sendOrLoad. Otherwise
                // infoLoaded is set and local messages are loaded with true.
                if(this.chatView.chatIM != null && this.chatView.chatIM.getState() == 3) {
                    this.chatView.sendOrLoad();
                } else {
                    this.chatView.infoLoaded = true;
                    this.chatView.loadLocalMessages(true);
                }

            }
        }
    }

    @Override
    public void onError(RequestError error) {
        this.chatView.showTip("获取用户信息失败", true);
        JavLogger.info("JmIM.IMChatView", "requestReceiverInfo, onError: " + error.getErrorMessage());
    }
}
