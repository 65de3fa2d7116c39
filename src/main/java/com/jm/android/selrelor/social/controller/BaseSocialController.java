/*
 * Base for controllers that act for a FragmentActivity. It receives clicks as a
 * View.OnClickListener and queued messages as a Handler.Callback, and by default does nothing with
 * either beyond the click tracking. Subclasses post work through the final send, remove and has
 * wrappers. These go to a LeakSafeHandler built with this object as its callback, so queued
 * messages come back to handleMessage.
 */
package com.jm.android.selrelor.social.controller;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.jm.android.jumeisdk.LeakSafeHandler;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public abstract class BaseSocialController implements Handler.Callback, View.OnClickListener {

    protected final FragmentActivity activity;
    /**
     * Created during field initialisation, after the super constructor and before the constructor
     * body, with this as the callback, so a subclass override of handleMessage receives what it
     * delivers.
     */
    private LeakSafeHandler handlerHelper = new LeakSafeHandler(this);

    public BaseSocialController(FragmentActivity context) {
        activity = context;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Returning false reports the message as not handled; subclasses override this to act on
        // their own what codes.
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The enter and exit tracking calls wrap the click body; an override must make both calls
        // on every return path.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final boolean sendEmptyMessage(int what) {
        return handlerHelper.sendEmptyMessage(what);
    }

    public final boolean sendMessageDelayed(Message msg, long delay) {
        return handlerHelper.sendMessageDelayed(msg, delay);
    }

    public final void removeMessages(int what) {
        handlerHelper.removeMessages(what);
    }

    public final boolean hasMessages(int what) {
        return handlerHelper.hasMessages(what);
    }
}
