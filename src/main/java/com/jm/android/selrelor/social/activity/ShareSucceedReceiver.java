/*
 * Listens for the share_succeed broadcast and stores its extra_which_share_succeed value on the
 * activity as the share channel, using 0 when the extra is absent.
 */
package com.jm.android.selrelor.social.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ShareSucceedReceiver extends BroadcastReceiver
{
    final OwnerActivity activity;
    
    ShareSucceedReceiver(OwnerActivity activity)
    {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent)
    {
        if(intent.getAction().equals("share_succeed"))
            activity.mShareChannel = intent.getIntExtra("extra_which_share_succeed", 0);
    }
}
