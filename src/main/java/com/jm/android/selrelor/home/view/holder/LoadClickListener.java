/*
 * Click listener for the load view holder whose onClick makes only the paired trace enter and exit
 * calls; the stored holder is not read there.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LoadClickListener implements View.OnClickListener {

    final LoadViewHolder holder;

    LoadClickListener(LoadViewHolder h) {
        this.holder = h;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }
}
