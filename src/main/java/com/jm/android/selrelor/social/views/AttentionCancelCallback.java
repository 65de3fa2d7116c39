/*
 * Receives the result of a cancel-follow request for an AttentionButton. On success the button
 * status becomes "0" and attentionListener.cancelAttention gets code 1 with the new status. On
 * failure it gets code 2 with the status left as it was.
 */
package com.jm.android.selrelor.social.views;

import com.jm.android.jmchat.friendship.FriendshipManager2;

class AttentionCancelCallback implements FriendshipManager2.Callback2 {
    /**
     * 持有的引用
     */
    final AttentionButton button;

    /**
     * 初始化取消关注处理回调
     * @param button 持有的引用
     */
    AttentionCancelCallback(AttentionButton button) {
        this.button = button;
    }

    @Override
    public void onSuccess(Object o) {
        //服务器返回成功时的情况
        Void response = (Void)o;
        handleCancelResponse(response);
    }

    @Override
    public void onFailed(Object o) {
        //服务器返回错误的情况
        if(button.attentionListener != null) {
            button.attentionListener.cancelAttention(2,button.status);
        }
    }

    /**
     * 处理取消关注的返回
     * @param response 取消关注的返回
     */
    public void handleCancelResponse(Void response) {
        //取消关注后状态置为"0"
        button.applyStatus("0");
        // applyStatus runs before the listener call, so the status reported with code 1 is already
        // the new "0".
        if (button.attentionListener != null) {
            button.attentionListener.cancelAttention(1,button.status);
        }
    }
}
