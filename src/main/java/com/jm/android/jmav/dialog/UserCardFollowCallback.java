/*
 * Handles a follow request for MemberInfoDialog whose success carries no payload. Success logs a
 * follow click with a fixed result of 0. Success and failure both reload the member info so the
 * card shows the server's follow state.
 */
package com.jm.android.jmav.dialog;

import com.jm.android.jmchat.friendship.FriendshipManager2;
import com.jm.android.selrelor.statistics.StatUtils;

class UserCardFollowCallback implements FriendshipManager2.Callback2 {

    private final MemberInfoDialog owner;

    @Override
    public void onFailed(Object obj) {
        owner.loadMemberInfo();
    }

    @Override
    public void onSuccess(Object obj) {
        // The cast to Void succeeds only when the success object is null.
        handleFollowDone((Void) obj);
    }

    void handleFollowDone(Void nil) {
        // The logged result is always 0, because no response data is available here.
        StatUtils.sendTimedEvent2("c_event_click_follow", "c_page_user_card",
                System.currentTimeMillis(), "followed_uid=" + owner.targetUserId + "&result=0", "");
        // Reloading lets MemberInfoCallback refresh the attention button and the followed flag.
        owner.loadMemberInfo();
    }

    UserCardFollowCallback(MemberInfoDialog memberInfoDialog) {
        owner = memberInfoDialog;
    }
}
