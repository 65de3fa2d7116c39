/*
 * Closes the card fragment's popup window when its view is tapped, between the tracing engine's
 * click enter and exit calls.
 */
package com.jm.android.selrelor.home.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PopupDismissClickListener implements View.OnClickListener {
    final HomeCardFragment fragment;

    PopupDismissClickListener(HomeCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The popup window must already exist when this fires.
        fragment.popupWindow.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
