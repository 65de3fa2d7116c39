/*
 * Receives the reply to a follow request. On success it logs a timed click event carrying the
 * first hots entry's isAttention, passes that entry's hot value to the panel's member-action
 * callback, and refreshes the panel; on failure it only refreshes. The peer member is read from
 * the shared VideoMemberRegistry.
 */
package com.jm.android.jmav.avroom;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmchat.friendship.FriendshipManager2;
import com.jm.android.selrelor.statistics.StatUtils;

class FollowResponseCallback implements FriendshipManager2.Callback2<FollowResponse> {
    private final RoomTopPanel userCard;

    FollowResponseCallback(final RoomTopPanel userCard) {
        this.userCard = userCard;
    }

    @Override
    public void onSuccess(final FollowResponse rsp) {
        handleFollowResponse(rsp);
    }

    @Override
    public void onFailed(final Object error) {
        userCard.refreshData();
    }

    public void handleFollowResponse(final FollowResponse rsp) {
        // Only the first entry of hots is read.
        if (rsp.hots != null && !rsp.hots.isEmpty() && rsp.hots.get(0) != null) {
            StatUtils.sendTimedEvent2("c_event_click_follow", "c_page_user_card", System.currentTimeMillis(), "followed_uid="
                + VideoMemberRegistry.peerMemberInfo.getUserId() + "&result=" + rsp.hots.get(0).isAttention, "");

        }

        // The member-action callback is optional; when it is null only the log and refresh happen.
        if (null != userCard.memberActionCallback) {
            if (rsp.hots != null && !rsp.hots.isEmpty() && rsp.hots.get(0) != null) {
                userCard.memberActionCallback.onMemberAction(rsp.hots.get(0).hot, VideoMemberRegistry.peerMemberInfo);
            } else {
                // A null or empty hots list, or a null first entry, still notifies the callback,
                // with an empty string in place of hot.
                userCard.memberActionCallback.onMemberAction("", VideoMemberRegistry.peerMemberInfo);
            }
        }
        userCard.refreshData();
    }
}
