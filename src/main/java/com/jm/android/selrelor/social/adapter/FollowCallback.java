/*
 * Completes a follow request started by FollowClickListener. On success it copies the returned
 * attention flag into the fan entity, redraws the follow button from that flag and closes the
 * progress dialog. On failure it only closes the dialog and leaves the entity and button
 * unchanged.
 */
package com.jm.android.selrelor.social.adapter;

import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmchat.friendship.FriendshipManager2;

class FollowCallback implements FriendshipManager2.Callback2 {
    final FollowClickListener owner;

    FollowCallback(FollowClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object object) {
        FollowResponse response = (FollowResponse) object;
        updateFollowState(response);
    }

    @Override
    public void onFailed(Object object) {
        owner.adapter.activity.cancelProgressDialog();
    }

    //更新关注状态
    public void updateFollowState(FollowResponse response) {
        owner.entity.is_attention = response.is_attention;
        owner.attentionButton.applyStatus(owner.entity.is_attention);
        owner.adapter.activity.cancelProgressDialog();
    }
}
