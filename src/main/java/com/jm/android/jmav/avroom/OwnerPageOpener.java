/*
 * Confirm callback passed to the activity's permission check. When confirmed, it starts the owner
 * page for the current peer member, using the click listener's panel to reach the activity.
 */
package com.jm.android.jmav.avroom;

import android.content.Intent;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.activity.JavActivity;

class OwnerPageOpener implements JavActivity.Callback2 {
    private final FollowClickListener2 clickListener;

    OwnerPageOpener(FollowClickListener2 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onConfirm() {
        // The target is chosen by intent action, not by class.
        Intent intent = new Intent("com.jmvideo.intent.action.goOwnerActivity");
        // The uid is read from peerInfo when onConfirm runs, not at click time.
        intent.putExtra("uid", VideoMemberRegistry.peerMemberInfo.getUserId());
        clickListener.card.activity.startActivity(intent);
    }
}
