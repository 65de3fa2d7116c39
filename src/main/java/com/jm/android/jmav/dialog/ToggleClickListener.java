/*
 * Switches the panel to its recommend tab and reloads the recommend list when the tab view is
 * tapped; a view that is already selected is ignored.
 */
package com.jm.android.jmav.dialog;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 切换视图事件处理器，已选中时不处理
 *
 */
@NBSInstrumented
class ToggleClickListener implements View.OnClickListener {
    final XingDianShopPanel owner;

    ToggleClickListener(XingDianShopPanel which) {
        owner = which;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.isSelected()) {
            // The trace exit is recorded before the early return so enter and exit stay paired.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        owner.showRecommendTab();
        owner.loadRecommendList();
        NBSEventTraceEngine.onClickEventExit();
    }
}
