/*
 * After a successful remote unfollow, sets the member to not followed ("0") in memberInfo, the
 * attention button and the fans count. The empty response is ignored, and failures change nothing.
 */
package com.jm.android.jmav.activity;

import com.jm.android.jmchat.friendship.FriendshipManager2;

class UnfollowCallback implements FriendshipManager2.Callback2 {

    final FollowClickListener parent;

    UnfollowCallback(FollowClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object response) {
        Void rsp = (Void) response;
        handleUnfollowResponse(rsp);
    }

    @Override
    public void onFailed(Object response) {

    }

    public void handleUnfollowResponse(Void response) {
        parent.activity.memberInfo.setIsAttention("0");
        parent.activity.attentionButton.applyStatus("0");
        parent.activity.updateFansCount("0");
    }

}
