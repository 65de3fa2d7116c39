/*
 * Forwards taps to the fragment's onNavigationClick, wrapped in NBS trace enter and exit calls.
 */
package com.jm.android.buyflow.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented

class NavigationClickListener implements View.OnClickListener {
    final BuyFlowBaseFragment fragment;

    NavigationClickListener(BuyFlowBaseFragment buyflowBaseFragment) {
        this.fragment = buyflowBaseFragment;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.fragment.onNavigationClick();
        // Exit comes after the handler so the traced span covers the fragment's whole handling of
        // the tap.
        NBSEventTraceEngine.onClickEventExit();
    }
}
