/*
 * Handles the result of an unfollow request for one expert row. Success closes the progress
 * dialog, sets the expert's follow flag to "0", refreshes the button and logs the click. Failure
 * only closes the dialog.
 */
package com.jm.android.selrelor.social.recyclerview.adapter;

import android.widget.TextView;

import com.jm.android.selrelor.social.bean.FindExpert;

class UnfollowCallback implements com.jm.android.jmchat.friendship.FriendshipManager2.Callback2 {
    final FindExpertAdapter helper;

    final com.jm.android.selrelor.social.bean.FindExpert data;

    final TextView view;

    UnfollowCallback(FindExpertAdapter findExpertAdapter, FindExpert data, TextView view) {
        super();
        helper = findExpertAdapter;
        this.data = data;
        this.view = view;
    }

    public void onSuccess(final Object obj) {
        // The payload is not read; the new follow state is set locally instead.
        onUnfollowResponse((java.lang.Void) obj);
    }

    public void onFailed(final Object obj) {
        helper.activity.cancelProgressDialog();
    }

    public void onUnfollowResponse(final Void void1) {
        helper.activity.cancelProgressDialog();
        data.follow = "0";
        helper.updateFollowButton(data, view);
        // Example: userId 42 gives "followed_uid=42&result=0".
        final String s = "followed_uid=" + data.userId;
        final String s2 = s + "&result=" + data.follow;
        helper.trackFollowClick(s2);
    }
}
