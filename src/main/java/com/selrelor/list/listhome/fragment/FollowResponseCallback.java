/*
 * Turns a follow reply into message 14 for the fragment's list handler, carrying the user's uid in
 * obj and the parsed follow state in arg1. A failed call instead posts an empty message 15.
 * Nothing is posted when the fragment reports its handler as invalid.
 */
package com.selrelor.list.listhome.fragment;

import android.os.Message;

import com.selrelor.list.listhome.FriendshipManager;
import com.selrelor.list.listhome.model.FollowResponse;
import com.selrelor.list.listhome.model.SearchUserRsp;

/**
 * 关注动作的返回操作
 */
class FollowResponseCallback implements FriendshipManager.FollowCallBack<FollowResponse> {
    private final SearchUserRsp.UsersEntity userInfoPack;
    private final UserSearchFragment fragment;

    FollowResponseCallback(UserSearchFragment fragment, SearchUserRsp.UsersEntity userInfoPack) {
        this.fragment = fragment;
        this.userInfoPack = userInfoPack;
    }

    @Override
    public void onSuccess(FollowResponse response) {
        if (this.fragment.isHandlerValid(this.fragment.mOwnerListHandler)) {
            Message msg = this.fragment.mOwnerListHandler.obtainMessage();
            msg.what = 14;
            msg.obj = this.userInfoPack.uid;
            // The state stays 0 whenever parsing throws. For example, "1" gives arg1 1, while
            // null, "abc" or a null response give 0, because the broad catch swallows the
            // NumberFormatException or NullPointerException.
            int isAttention = 0;
            try {
                isAttention = Integer.parseInt(response.is_attention);
            } catch (Exception e) {
            }

            msg.arg1 = isAttention;
            msg.sendToTarget();
        }
    }

    @Override
    public void onFailed(Object errorCode) {
        if (this.fragment.isHandlerValid(this.fragment.mOwnerListHandler)) {
            this.fragment.mOwnerListHandler.sendEmptyMessage(15);
        }
    }
}
