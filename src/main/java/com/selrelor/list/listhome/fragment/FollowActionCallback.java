/*
 * Reports the result of a follow-state change for one searched user to the fragment's list
 * handler. Success posts message 16 with the user's uid as obj. Failure posts an empty message 17.
 * Nothing is sent once the fragment says its handler is no longer valid.
 */
package com.selrelor.list.listhome.fragment;

import android.os.Message;

import com.selrelor.list.listhome.FriendshipManager;
import com.selrelor.list.listhome.model.SearchUserRsp;

/**
 * 取消关注操作返回
 */
class FollowActionCallback implements FriendshipManager.FollowCallBack<Void> {
    private final UserSearchFragment fragment;
    private final SearchUserRsp.UsersEntity userInfoPack;

    FollowActionCallback(UserSearchFragment fragment, SearchUserRsp.UsersEntity userInfoPack) {
        this.fragment = fragment;
        this.userInfoPack = userInfoPack;
    }

    @Override
    public void onSuccess(Void v) {
        if (this.fragment.isHandlerValid(this.fragment.mOwnerListHandler)) {
            Message msg = this.fragment.mOwnerListHandler.obtainMessage();
            msg.what = 16;
            msg.obj = this.userInfoPack.uid;
            // arg1 is always 0 on this path, while FollowResponseCallback takes arg1 from the
            // server reply. SearchMessageHandler's case 16 passes the whole message to both
            // attention updaters.
            msg.arg1 = 0;
            msg.sendToTarget();
        }
    }

    @Override
    public void onFailed(Object errorCode) {
        if (this.fragment.isHandlerValid(this.fragment.mOwnerListHandler)) {
            this.fragment.mOwnerListHandler.sendEmptyMessage(17);
        }
    }
}
