package com.jm.android.jmav.avroom;

import android.content.Intent;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.activity.JavActivity;

class StarStoreWebCallback implements JavActivity.Callback2 {
    final StarStoreClickListener owner;

    StarStoreWebCallback(StarStoreClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent("com.selrelor.avactivity.Intent.action.OPENWEBVIEW");
        // The URL is read when onConfirm runs, not at click time, so a peer change in between opens
        // the newer page.
        intent.putExtra("webview_url", VideoMemberRegistry.peerMemberInfo.getAnchorStarShop());
        this.owner.owner.activity.startActivity(intent);
    }
}
