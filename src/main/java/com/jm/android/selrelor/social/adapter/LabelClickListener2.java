/*
 * Click listener for one label row that passes that row's label to the owning LabelAdapter's
 * listener, between the trace engine's enter and exit calls.
 */
package com.jm.android.selrelor.social.adapter;

import android.view.View;

import com.jm.android.selrelor.social.bean.SocialLabel;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LabelClickListener2 implements View.OnClickListener {

    final LabelAdapter owner;
    final SocialLabel label;

    LabelClickListener2(LabelAdapter owner, SocialLabel label) {
        this.owner = owner;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
            // The listener is read at click time, so one set after binding is used, and a null
            // listener makes the click do nothing.
            if (owner.listener != null) {
                owner.listener.onClick(label);
            }

        NBSEventTraceEngine.onClickEventExit();
    }
}
