/*
 * Passes the result of a follow request from a liked-blog row back to the owner activity. On
 * success, the response's is_attention value goes to updateBlogAttention along with the two stored
 * ints and the label. On failure, message 22 is posted to the activity's thread handler.
 */
package com.jm.android.selrelor.social.action;

import android.widget.TextView;

import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmchat.friendship.FriendshipManager2;

class FollowResultListener implements FriendshipManager2.Callback2 {
    final OwnerActivityPresenter presenter;
    final int position;
    final int index;
    final TextView view;

    /**
     * The presenter calls this with (what, position), so the position field holds the tab type and
     * index holds the row.
     */
    FollowResultListener(OwnerActivityPresenter presenter, int position, int index, TextView view) {
        this.presenter = presenter;
        this.position = position;
        this.index = index;
        this.view = view;
    }

    @Override
    public void onSuccess(Object obj) {
        // The payload is cast to FollowResponse; a payload of any other type throws
        // ClassCastException here.
        handleFollowResponse((FollowResponse) obj);
    }

    @Override
    public void onFailed(Object obj) {
        presenter.ownerActivity.mThreadHandler.sendEmptyMessage(22);
    }

    public void handleFollowResponse(FollowResponse response) {
        presenter.ownerActivity.updateBlogAttention(position, index, response.is_attention, view);
    }
}
