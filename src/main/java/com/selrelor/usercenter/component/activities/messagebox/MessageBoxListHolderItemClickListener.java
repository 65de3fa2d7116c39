/*
 * Row click handler that passes the bound entry to the holder's listener, between the monitoring
 * agent's click enter and exit events.
 */
package com.selrelor.usercenter.component.activities.messagebox;

import android.view.View;

import com.selrelor.usercenter.component.pojo.MessageBoxListResp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MessageBoxListHolderItemClickListener implements View.OnClickListener {
    final MessageBoxListHolder holder;
    final MessageBoxListResp.MessageBox item;

    MessageBoxListHolderItemClickListener(MessageBoxListHolder holder, MessageBoxListResp.MessageBox item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Reads holder.listener at tap time, so a listener set after binding is still used. A null
        // listener leaves only the trace events.
        if (holder.listener != null) {
            holder.listener.onClick(item);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
