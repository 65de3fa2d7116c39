/*
 * Forwards a click on one tip in a TipsGroupView to the group's item click listener, with the
 * index fixed when this listener was built.
 */
package com.jm.android.jmav.views;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TipItemClickListener implements View.OnClickListener {
    final TipsGroupView group;
    final int index;

    TipItemClickListener(TipsGroupView group, int index) {
        this.group = group;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (group.itemClickListener != null) {
            // The parent argument is always null, so receivers must not use it; with no listener
            // set, the click is ignored.
            group.itemClickListener.onItemClick(null, v, index);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
