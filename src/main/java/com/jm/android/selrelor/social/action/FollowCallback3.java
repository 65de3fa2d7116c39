/*
 * Reports the result of a follow request to the presenter's screen through its thread handler.
 * Success casts the payload to FollowResponse and sends message 14 with it as obj, while failure
 * sends 15. Both are skipped once the handler is no longer valid.
 */
package com.jm.android.selrelor.social.action;

import android.os.Message;

import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmchat.friendship.FriendshipManager2;

class FollowCallback3 implements FriendshipManager2.Callback2 {
    final OwnerActivityPresenter activity;

    FollowCallback3(OwnerActivityPresenter activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        onFollowed((FollowResponse) o);
    }

    @Override
    public void onFailed(Object o) {
        if (activity.activity17.isHandlerValid(activity.activity17.mThreadHandler)) {
            activity.activity17.mThreadHandler.sendEmptyMessage(15);
        }
    }

    public void onFollowed(FollowResponse followResponse) {
        if (activity.activity17.isHandlerValid(activity.activity17.mThreadHandler)) {
            Message msg = new Message();
            msg.what = 14;
            // The response travels in obj so the handler can read it on its own thread.
            msg.obj = followResponse;
            activity.activity17.mThreadHandler.sendMessage(msg);
        }
    }
}
