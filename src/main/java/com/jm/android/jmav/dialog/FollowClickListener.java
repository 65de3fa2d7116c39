/*
 * Sends a follow request for the dialog's host when the follow control is clicked, and
 * FollowCallback handles the reply.
 */
package com.jm.android.jmav.dialog;

import android.view.View;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmchat.friendship.FriendshipManager2;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FollowClickListener implements View.OnClickListener {
    final FollowHostDialog host;

    FollowClickListener(FollowHostDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The request goes out only when the dialog's context is an AvActivity and host info is
        // present; otherwise the click just closes the dialog.
        if (host.context instanceof AvActivity) {
            if (host.hostInfo != null) {
                AvActivity avActivity = (AvActivity) host.context;
                FriendshipManager2.getInstance(avActivity).addFollowRemote(host.hostInfo.getUserId(), host.hostInfo, new FollowCallback(this, avActivity));
            }
        }
        // The dialog is dismissed right after the request is sent, without waiting for the reply.
        host.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
