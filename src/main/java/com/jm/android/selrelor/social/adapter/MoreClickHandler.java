/*
 * Click listener set on the row-0 blog count of the label adapter; on click it calls the adapter's
 * moreClickListener when one is set, with trace-engine enter and exit calls bracketing that
 * callback.
 */
package com.jm.android.selrelor.social.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MoreClickHandler implements View.OnClickListener {
    final SocialLabelAdapter adapter;

    MoreClickHandler(SocialLabelAdapter socialLabelAdapter) {
        this.adapter = socialLabelAdapter;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (this.adapter.moreClickListener != null) {
            this.adapter.moreClickListener.onMoreClick();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
