/*
 * Handles the result of a follow request for one expert row in FindExpertAdapter. On success it
 * closes the activity's progress dialog, copies the server's is_attention into the expert, redraws
 * the follow button and logs the click. On failure it only closes the dialog.
 */
package com.jm.android.selrelor.social.recyclerview.adapter;

import android.widget.TextView;

import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.selrelor.social.bean.FindExpert;
import com.jm.android.jmchat.friendship.FriendshipManager2;

class FollowCallback implements FriendshipManager2.Callback2 {
        final FindExpertAdapter helper;

        final FindExpert expert;

        final TextView view;

        FollowCallback(final FindExpertAdapter helper, final FindExpert expert, final TextView textview) {
            this.helper = helper;
            this.expert = expert;
            view = textview;
        }

        public void onSuccess(final Object obj) {
            onFollowResponse((FollowResponse) obj);
        }

        public void onFailed(final Object obj) {
            helper.activity.cancelProgressDialog();
        }

        public void onFollowResponse(final FollowResponse followresponse) {
            helper.activity.cancelProgressDialog();
            expert.follow = followresponse.is_attention;
            helper.updateFollowButton(expert, view);
            String s = "";
            // Builds the tracking query from the already updated follow value. For example, userId
            // 42 with follow "1" gives "followed_uid=42&result=1", so the model has to be updated
            // before this line.
            final String s2 = (new StringBuilder()).append(s).append("followed_uid=").append(expert.userId).toString();
            s = (new StringBuilder()).append(s2).append("&result=").append(expert.follow).toString();
            helper.trackFollowClick(s);
        }

    }
