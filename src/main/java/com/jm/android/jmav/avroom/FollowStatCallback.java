/*
 * Handles a follow request whose reply carries no body: success logs the timed follow click for
 * the peer member and refreshes the panel, while failure only refreshes it.
 */
package com.jm.android.jmav.avroom;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmchat.friendship.FriendshipManager2;
import com.jm.android.selrelor.statistics.StatUtils;

class FollowStatCallback implements FriendshipManager2.Callback2<Void> {
    private final RoomTopPanel userCard;

    FollowStatCallback(final RoomTopPanel userCard) {
        this.userCard = userCard;
    }

    @Override
    public void onSuccess(final Void aVoid) {
       trackFollowSuccess(aVoid);
    }

    @Override
    public void onFailed(final Object error) {
        userCard.refreshData();
    }

    public void trackFollowSuccess(final Void aVoid) {
        // The result is fixed at 0 here, whereas FollowResponseCallback reports the server's
        // isAttention.
        StatUtils.sendTimedEvent2("c_event_click_follow", "c_page_user_card", System.currentTimeMillis(), "followed_uid="
                + VideoMemberRegistry.peerMemberInfo.getUserId() + "&result=0", "");
        userCard.refreshData();
    }
}
