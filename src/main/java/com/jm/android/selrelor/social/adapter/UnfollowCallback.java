/*
 * Finishes an unfollow request by closing the progress dialog on both success and failure.
 * FollowClickListener has already set the entity and button to not followed before the request
 * returns, so neither path here touches them.
 */
package com.jm.android.selrelor.social.adapter;

import com.jm.android.jmchat.friendship.FriendshipManager2;

class UnfollowCallback implements FriendshipManager2.Callback2 {

    final FollowClickListener owner;

    UnfollowCallback(FollowClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object object) {
        Void response = (Void) object;
        handleUnfollowSuccess(response);
    }

    @Override
    public void onFailed(Object object) {
        owner.adapter.activity.cancelProgressDialog();
    }

    public void handleUnfollowSuccess(Void response) {
        owner.adapter.activity.cancelProgressDialog();
    }
}
