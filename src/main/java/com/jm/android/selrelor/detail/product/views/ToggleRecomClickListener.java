/*
 * Click handler that opens or closes the sold-out recommendation list and reports the chosen
 * direction through reportExpandAction.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented class ToggleRecomClickListener implements View.OnClickListener {
    final ProductSoldoutRecomView view;

    ToggleRecomClickListener(ProductSoldoutRecomView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Visibility decides the direction: GONE means expand, and VISIBLE or INVISIBLE means
        // collapse.
        boolean expand = this.view.llRecomProductList.getVisibility() == View.GONE;
        view.setExpanded(expand);

        view.reportExpandAction(expand);
        NBSEventTraceEngine.onClickEventExit();
    }
}
