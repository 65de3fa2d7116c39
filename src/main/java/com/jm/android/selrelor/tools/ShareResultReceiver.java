/*
 * Broadcast receiver that forwards a share result to the owner's shareListener. The result is read
 * from the extra_which_share_succeed intent extra.
 */
package com.jm.android.selrelor.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ShareResultReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent) {
        if (owner.shareListener != null) {
            // A broadcast without that extra reports -1. When no listener is set, nothing is read
            // or forwarded.
            int whichShareSucceed = intent.getIntExtra("extra_which_share_succeed", -1);
            owner.shareListener.onShareSucceed(whichShareSucceed);
        }
    }

    final ShareHelper owner;

    ShareResultReceiver(ShareHelper helper) {
        super();
        owner = helper;
    }
}
