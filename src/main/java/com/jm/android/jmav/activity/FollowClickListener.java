/*
 * Toggles following of the member shown on ExitActivity. An isAttention of "0" sends a remote
 * follow request; any other value, null included, sends a remote unfollow. The click only starts
 * the request, and FollowSuccessCallback or UnfollowCallback updates the screen when the reply
 * arrives.
 */
package com.jm.android.jmav.activity;

import android.view.View;

import com.jm.android.jmchat.friendship.FriendshipManager2;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FollowClickListener implements View.OnClickListener {

    final ExitActivity activity;

    FollowClickListener(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if ("0".equals(activity.memberInfo.getIsAttention())) {
            FriendshipManager2.getInstance(activity).addFollowRemote(activity.memberInfo.getUserId(), activity.memberInfo, new FollowSuccessCallback(this));
        } else {
            FriendshipManager2.getInstance(activity).removeFollowRemote(activity.memberInfo.getUserId(), activity.memberInfo, new UnfollowCallback(this));
        }

        NBSEventTraceEngine.onClickEventExit();
    }

}
