package com.jm.android.jmav.activity;

import android.content.Intent;

import com.jm.android.jmav.core.activity.JavActivity;

/**
 * Starts the stored intent from the receiver's activity once onDone is called.
 */
class DeferredStartCallback
        implements JavActivity.LiveExitCallback
{

    final AvActionReceiver receiver;
    final Intent intent;
    DeferredStartCallback(AvActionReceiver avactionreceiver, Intent intent)
    {
        this.receiver = avactionreceiver;
        this.intent = intent;
    }

    @Override
    public void onDone()
    {
        receiver.activity.startActivity(this.intent);
    }

}
