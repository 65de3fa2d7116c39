package com.jm.android.jmav.activity;

import android.content.Intent;

import com.jm.android.jmav.core.activity.JavActivity;

/**
 * Starts the stored intent from the receiver's activity once onConfirm is called.
 */
class DeferredStartCallback
        implements JavActivity.Callback2
{

    final AvActionReceiver receiver;
    final Intent intent;
    DeferredStartCallback(AvActionReceiver avactionreceiver, Intent intent)
    {
        this.receiver = avactionreceiver;
        this.intent = intent;
    }

    @Override
    public void onConfirm()
    {
        receiver.activity.startActivity(this.intent);
    }

}
