/*
 * Receives the result of a follow request for an AttentionButton. A non-null FollowResponse sets
 * the button status from its is_attention value and reports code 1 with that status to
 * attentionListener. A failure reports code 2 with the status unchanged.
 */
package com.jm.android.selrelor.social.views;

import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmchat.friendship.FriendshipManager2;

class AttentionFollowCallback implements FriendshipManager2.Callback2 {
    /**
     * 持有的引用
     */
    final AttentionButton button;

    /**
     * 初始化关注处理回调
     * @param button 持有的引用
     */
    AttentionFollowCallback(AttentionButton button) {
        this.button = button;
    }

    @Override
    public void onSuccess(Object o) {
        //服务器返回成功时的情况
        FollowResponse response = (FollowResponse)o;
        handleFollowResponse(response);
    }

    @Override
    public void onFailed(Object o) {
        //服务器返回错误的情况
        if(button.attentionListener != null) {
            button.attentionListener.attention(2,button.status);
        }
    }

    /**
     * 处理服务器返回的关注结果
     * @param response 服务器返回的关注结果
     */
    public void handleFollowResponse(FollowResponse response) {
        // A null response changes nothing and notifies no listener, unlike a failure, which still
        // reports code 2.
        if (response != null) {
            //服务器正常返回的情况
            button.applyStatus(response.is_attention);
            //通知外面的监听器
            if (button.attentionListener != null) {
                button.attentionListener.attention(1,button.status);
            }
        }
    }
}
