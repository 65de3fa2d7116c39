package com.jm.android.jmav.avroom;

import android.content.Intent;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.activity.JavActivity;

class OwnerActivityCallback implements JavActivity.Callback2 {
    final OwnerClickListener owner;

    OwnerActivityCallback(OwnerClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent("com.jmvideo.intent.action.goOwnerActivity");
        // The uid is read from peerInfo when onConfirm fires, which may differ from the peer shown at
        // click time.
        intent.putExtra("uid", VideoMemberRegistry.peerMemberInfo.getUserId());
        this.owner.owner.activity.startActivity(intent);
    }
}
