/*
 * Click listener that closes VideoAuthorizeActivity. The whole handler is wrapped in NBS click
 * instrumentation and reported to CrashTracker.
 */
package com.selrelor.videorelease.activity;

import android.view.View;

import com.jm.android.owl.core.instrument.CrashTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AuthorizeBackClickListener implements View.OnClickListener {
    final VideoAuthorizeActivity activity;

    AuthorizeBackClickListener(VideoAuthorizeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        CrashTracker.onClick(v);
        // finish sits between the enter and exit calls, so the instrumentation covers the entire
        // handler.
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
