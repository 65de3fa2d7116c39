/*
 * Receives the result of a follow request sent by FollowClickListener and updates the live room
 * activity. On success it passes the first hot value of the response, or an empty string when
 * there is none, to the activity's follow listener along with the host info. On both success and
 * failure it reloads the live grade.
 */
package com.jm.android.jmav.dialog;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmchat.friendship.FriendshipManager2;

class FollowCallback implements FriendshipManager2.Callback2 {
    final FollowClickListener parent;
    final com.jm.android.jmav.activity.AvActivity activity;

    FollowCallback(FollowClickListener parent, AvActivity activity) {
        this.parent = parent;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        FollowResponse response = (FollowResponse) o;
        handleResponse(response);
    }

    @Override
    public void onFailed(Object error) {
        activity.roomController.loadLiveGrade();
    }

    public void handleResponse(final FollowResponse response) {
        // Checks for null, empty and a null first entry before reading index 0.
        if (response.hots != null && !response.hots.isEmpty() && response.hots.get(0) != null) {
            activity.followListener.onFollowChanged(response.hots.get(0).hot, parent.host.hostInfo);
        } else {
            activity.followListener.onFollowChanged("", parent.host.hostInfo);
        }
        activity.roomController.loadLiveGrade();
    }
}
