/*
 * Base for the social screen handlers. Each instance owns a DelayedTaskRunner built with this
 * object as its callback, and the final helpers let subclasses queue, check and drop messages by
 * their what code.
 */
package com.jm.android.selrelor.social.action;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.jumeisdk.DelayedTaskRunner;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public abstract class BaseSocialHandler
        implements Handler.Callback, View.OnClickListener
{
    private DelayedTaskRunner messageHandler;
    protected final SelreLorBaseActivity activity;

    public BaseSocialHandler(SelreLorBaseActivity activity)
    {
        messageHandler = new DelayedTaskRunner(this);
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message)
    {
        // Handles nothing by default, and returning false leaves the message unhandled.
        return false;
    }

    @Override
    public void onClick(View view)
    {
        // Only wraps the click in the trace engine's enter and exit calls; subclasses add the real
        // work.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    public final boolean hasPendingMessage(int what)
    {
        return messageHandler.hasMessages(what);
    }

    public final boolean sendMessageDelayed(Message message, long delayMillis)
    {
        // Returns whether the runner accepted the message.
        boolean sent = messageHandler.sendMessageDelayed(message, delayMillis);
        if (sent)
            return true;
        return false;
    }

    public final void removePendingMessages(int what)
    {
        this.messageHandler.removeMessages(what);
    }

    public final boolean hasPendingCallbacks(int what)
    {
        // Checks the same message queue as hasPendingMessage, keyed by what code.
        return this.messageHandler.hasMessages(what);
    }
}
