/*
 * Handles a tap on a barrage row: system (HTML) messages are ignored, and any other message hands
 * its sender's user_id to the click callback held by the binder that created this listener.
 */
package com.jm.android.jmav.danmu;

import android.view.View;

import com.jm.android.jmav.core.im.msg.IMBarrageMsg;
import com.jm.android.jmav.core.im.msg.IMHeader;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BarrageClickListener implements View.OnClickListener {
    final IMBarrageMsg msg;
    final IMHeader header;
    final DanmuMessageBinder host;

    BarrageClickListener(DanmuMessageBinder host, IMBarrageMsg msg, IMHeader header) {
        this.host = host;
        this.msg = msg;
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (msg.isHtml) {
            //do nothing
        } else {
            // The binder's listener stays null until init is given one, so taps before that do
            // nothing.
            if (host.listener != null) {
                host.listener.onClick(header.user_id);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
