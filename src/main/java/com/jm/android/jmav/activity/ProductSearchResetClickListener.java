/*
 * Handles a tap on the search view's menu layout by calling syncFilterViews through the title
 * listener's view. ProductSearchTitleListener attaches a new instance of it to the menu layout on
 * every title tap.
 */
package com.jm.android.jmav.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Click callback for the menu layout of title bar in search
 */
@NBSInstrumented
class ProductSearchResetClickListener implements View.OnClickListener {
    final ProductSearchTitleListener titleListener;

    ProductSearchResetClickListener(ProductSearchTitleListener titleListener) {
        this.titleListener = titleListener;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        titleListener.view.syncFilterViews();
        NBSEventTraceEngine.onClickEventExit();
    }
}
