/*
 * Handles the follow button in a CustomDialog by sending a remote follow of the peer member
 * through FriendshipManager2. The result goes to an AvFollowCallback that holds this listener,
 * which reaches the activity through it.
 */
package com.jm.android.jmav.activity;

import android.view.View;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.dialog.CustomDialog;
import com.jm.android.jmchat.friendship.FriendshipManager2;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AvFollowClickListener implements View.OnClickListener {
    final AvActivity activity;
    final CustomDialog dialog;


    AvFollowClickListener(AvActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The request is only started here, and its outcome arrives later in AvFollowCallback.
        FriendshipManager2.getInstance(activity).addFollowRemote(VideoMemberRegistry.peerMemberInfo.getUserId(), VideoMemberRegistry.peerMemberInfo, new AvFollowCallback(this));
        // The dialog closes at once, without waiting for the follow request to finish.
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

}
