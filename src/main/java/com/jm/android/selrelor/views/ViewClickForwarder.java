package com.jm.android.selrelor.views;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Sends every click to rootClickListener as if cancelButton had been tapped.
 * rootClickListener must be set before any click arrives.
 */
@NBSInstrumented
class ViewClickForwarder
    implements android.view.View.OnClickListener
{

    final SelrelorDialog holder;

    ViewClickForwarder(SelrelorDialog jumeidialog)
    {
        holder = jumeidialog;
    }

    @Override
    public void onClick(View view)
    {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        holder.rootClickListener.onClick(holder.cancelButton);
        NBSEventTraceEngine.onClickEventExit();
    }
}
