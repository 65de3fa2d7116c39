/*
 * Ties one child index of a view flipper to clicks. On a click it passes that index and the
 * clicked view to the flipper's item click listener.
 */
package com.jm.android.selrelor.home.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 单击事件
 */
@NBSInstrumented
class FlipperClickListener implements View.OnClickListener {

    final JMViewFlipper flipper;
    final int index;

    FlipperClickListener(JMViewFlipper flipper, int index) {
        this.flipper = flipper;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The listener is read at click time, so a listener set after this object was created is
        // still called.
        if (flipper.listener != null) {
            flipper.listener.onItemClick(index, v);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
