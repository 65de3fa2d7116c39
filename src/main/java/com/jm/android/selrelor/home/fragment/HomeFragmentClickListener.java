/*
 * Click listener for the home fragment whose only effect is to record click entry and exit with
 * the tracing engine; it changes no state.
 */
package com.jm.android.selrelor.home.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HomeFragmentClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    HomeFragmentClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }
}
