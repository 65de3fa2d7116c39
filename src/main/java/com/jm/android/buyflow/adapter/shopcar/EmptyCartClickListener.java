/*
 * Handles a tap on the empty-cart view. When the holder's context reference still yields a
 * context, it records a statistics event and opens the home page route. The tap is wrapped in
 * click-trace enter and exit calls.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.view.View;

import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class EmptyCartClickListener implements View.OnClickListener {
    final EmptyCartHolder holder;

    EmptyCartClickListener(EmptyCartHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The context is read again for each call, and nothing happens when it is gone, so a tap
        // after the screen is torn down does nothing except the trace calls.
        if (holder.contextRef.get() != null) {
            StatisticsHelper.trackEvent(holder.contextRef.get(), "new_购物车_为空_去逛逛");
            RouteBuilder.create("jumeimall://page/homepage").start(holder.contextRef.get());
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
