package com.jm.android.jmav.dialog;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmav.entity.MemberInfo;
import com.jm.android.jmchat.friendship.FriendshipManager2;
import com.jm.android.selrelor.statistics.StatUtils;

class FollowResultCallback implements FriendshipManager2.Callback2 {

    private final MemberInfoDialog owner;

    @Override
    public void onFailed(Object obj) {
        owner.loadMemberInfo();
    }

    @Override
    public void onSuccess(Object obj) {
        handleFollowResponse((FollowResponse) obj);
    }

    /**
     * Logs the follow result and may notify the owner's callback. The owner is refreshed on every
     * path.
     */
    void handleFollowResponse(FollowResponse response) {
        // Only the first entry of hots is read, for both the log and the callback below.
        if (response.hots != null && !response.hots.isEmpty() && response.hots.get(0) != null) {
            StatUtils.sendTimedEvent2("c_event_click_follow", "c_page_user_card",
                    System.currentTimeMillis(), "followed_uid=" + owner.targetUserId + "&result=" + response.hots.get(0).isAttention, "");
        }
        // Fires only on a first follow (followed still false), only when a callback is set, and
        // only when the self and peer ids in VideoMemberRegistry match.
        if (!owner.followed && owner.memberListener != null && VideoMemberRegistry.selfMemberInfo.getUserId().equals(VideoMemberRegistry.peerMemberInfo.getUserId())
                && response.hots != null && !response.hots.isEmpty() && response.hots.get(0) != null) {
            // Builds a member snapshot, copying the fields of anchorInfo and its user_info when
            // they are loaded.
            MemberInfo memberInfo=new MemberInfo();
            memberInfo.setUserId(owner.targetUserId);
            if (owner.anchorInfo != null) {
                memberInfo.setNickName(owner.anchorInfo.nickname);
                memberInfo.setAvatar(owner.anchorInfo.avatar);
                if (owner.anchorInfo.user_info != null) {
                    memberInfo.setVip_logo(owner.anchorInfo.user_info.vip_logo);
                }
            }
            owner.memberListener.onFollowChanged(response.hots.get(0).hot,memberInfo);
        }
        owner.loadMemberInfo();
    }

    FollowResultCallback(MemberInfoDialog memberInfoDialog) {
        owner = memberInfoDialog;
    }
}
