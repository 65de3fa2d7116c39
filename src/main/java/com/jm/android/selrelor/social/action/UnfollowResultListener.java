/*
 * Counterpart of FollowResultListener for unfollow requests. Success marks the row as not followed
 * by passing "0" to updateBlogAttention, and failure posts message 22 to the activity's thread
 * handler. As with follows, the presenter passes the tab type as position and the row as index.
 */
package com.jm.android.selrelor.social.action;

import android.widget.TextView;

import com.jm.android.jmchat.friendship.FriendshipManager2;

class UnfollowResultListener implements FriendshipManager2.Callback2 {
    final OwnerActivityPresenter presenter;
    final int position;
    final int index;
    final TextView view;

    UnfollowResultListener(OwnerActivityPresenter presenter, int position, int index, TextView
            view) {
        this.presenter = presenter;
        this.position = position;
        this.index = index;
        this.view = view;
    }

    @Override
    public void onSuccess(Object obj) {
        handleUnfollowResponse((Void) obj);
    }

    @Override
    public void onFailed(Object obj) {
        presenter.ownerActivity.mThreadHandler.sendEmptyMessage(22);
    }

    public void handleUnfollowResponse(Void response) {
        presenter.ownerActivity.updateBlogAttention(position, index, "0", view);
    }
}
