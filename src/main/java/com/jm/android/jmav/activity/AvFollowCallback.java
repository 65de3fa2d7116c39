/*
 * Receives the result of the remote follow started by AvFollowClickListener. On success it reports
 * the first hot value to the activity's followListener. Success and failure both end with
 * roomController.onFollowFinished().
 */
package com.jm.android.jmav.activity;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmchat.friendship.FriendshipManager2;

class AvFollowCallback implements FriendshipManager2.Callback2 {
    final AvFollowClickListener parent;


    AvFollowCallback(AvFollowClickListener avFollowClickListener) {
        parent = avFollowClickListener;
    }


    public void handleFollowResponse(FollowResponse followResponse) {
        // Falls back to "" when hots is null, empty or has a null first element, so
        // onFollowChanged always gets a non-null string.
        if (followResponse.hots != null && !followResponse.hots.isEmpty() && followResponse.hots.get(0) != null)
            parent.activity.followListener.onFollowChanged(followResponse.hots.get(0).hot, VideoMemberRegistry.peerMemberInfo);
        else
            parent.activity.followListener.onFollowChanged("", VideoMemberRegistry.peerMemberInfo);
        parent.activity.roomController.onFollowFinished();
    }


    @Override
    public void onFailed(Object obj) {
        parent.activity.roomController.onFollowFinished();
    }


    @Override
    public void onSuccess(Object obj) {
        // The result object is cast to FollowResponse, so the follow call must deliver that type
        // here.
        handleFollowResponse((FollowResponse) obj);
    }
}
