/*
 * Applies the server's reply to a follow request back onto ExitActivity. The first hot entry
 * supplies the new attention status, the total hot text and the fans-count update. Failures are
 * ignored, leaving the screen unchanged.
 */
package com.jm.android.jmav.activity;

import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmchat.friendship.FriendshipManager2;

class FollowSuccessCallback implements FriendshipManager2.Callback2 {

    final FollowClickListener parent;

    FollowSuccessCallback(FollowClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object response) {
        FollowResponse rsp = (FollowResponse) response;
        handleFollowResponse(rsp);
    }

    @Override
    public void onFailed(Object response) {

    }

    public void handleFollowResponse(FollowResponse response) {
        // A null or empty hots list leaves everything as it was. Only index 0 is read; any further
        // entries are ignored.
        if (response.hots != null && response.hots.size() > 0) {
            parent.activity.memberInfo.setIsAttention(response.hots.get(0).isAttention);
            parent.activity.attentionButton.applyStatus(response.hots.get(0).isAttention);
            parent.activity.hotCountText.setText(response.hots.get(0).totalHot);
            parent.activity.updateFansCount(response.hots.get(0).isAttention);
        }
    }
}
