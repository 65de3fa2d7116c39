/*
 * Click listener for a refresh button that ignores quick repeat taps; an accepted tap hides the
 * fragment's empty view and then calls its onHideComplete, all between NBS trace enter and exit
 * calls.
 */
package com.jm.android.buyflow.fragment;

import android.view.View;

import com.selrelor.uiwidget.UnableQuickClickTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented

class DebouncedClickListener implements View.OnClickListener {
    final UnableQuickClickTextView refreshButton;
    final BuyFlowBaseFragment fragment;

    DebouncedClickListener(BuyFlowBaseFragment buyflowBaseFragment, UnableQuickClickTextView unableQuickClickTextView) {
        this.fragment = buyflowBaseFragment;
        this.refreshButton = unableQuickClickTextView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The button's own check decides which taps come too quickly; only taps that pass it reach
        // the fragment.
        if (!this.refreshButton.isFastMultipleClick()) {
            this.fragment.setEmptyViewVisible(false);
            this.fragment.onHideComplete();
        }
        // Exit runs whether or not the tap was accepted, so each enter stays paired.
        NBSEventTraceEngine.onClickEventExit();
    }
}
