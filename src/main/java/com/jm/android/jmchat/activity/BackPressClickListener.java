/*
 * Click listener that sends a view click to the chat activity's onBackPressed(), so the button
 * acts like the system Back key.
 */
package com.jm.android.jmchat.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BackPressClickListener implements View.OnClickListener {

    final IMChatActivity activity;

    BackPressClickListener(IMChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void onClick(View v) {
        // The trace engine's enter and exit calls bracket the handler; keep any new work between
        // them.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.onBackPressed();
        NBSEventTraceEngine.onClickEventExit();
    }
}
