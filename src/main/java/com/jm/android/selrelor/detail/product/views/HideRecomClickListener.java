/*
 * Click handler that collapses the sold-out recommendation list by calling setExpanded(false).
 * Unlike ToggleRecomClickListener, it never expands the list and reports nothing.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented class HideRecomClickListener implements View.OnClickListener {
    final ProductSoldoutRecomView view;

    HideRecomClickListener(ProductSoldoutRecomView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        view.setExpanded(false);
        NBSEventTraceEngine.onClickEventExit();
    }
}
