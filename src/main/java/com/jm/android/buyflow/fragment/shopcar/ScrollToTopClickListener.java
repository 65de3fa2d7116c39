/*
 * Click handler that jumps the fragment's RecyclerView back to position 0 and resets mPendingFlag
 * to 0, between NBSEventTraceEngine enter and exit calls.
 */
package com.jm.android.buyflow.fragment.shopcar;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ScrollToTopClickListener implements View.OnClickListener {
    final ShopCartFragment fragment;

    ScrollToTopClickListener(ShopCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);

        // scrollToPosition jumps straight to the row without animating.
        this.fragment.mRecyclerView.scrollToPosition(0);
        this.fragment.mPendingFlag = 0;
        NBSEventTraceEngine.onClickEventExit();
    }
}
