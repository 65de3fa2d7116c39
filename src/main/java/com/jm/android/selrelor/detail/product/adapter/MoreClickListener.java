/*
 * Click handler that keeps a reference to the recommendation adapter; its onClick only wraps the
 * click in trace-engine enter and exit calls and takes no other action.
 */
package com.jm.android.selrelor.detail.product.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MoreClickListener implements View.OnClickListener {
    final ProductSoldoutRecomRecyclerAdapter adapter;

    MoreClickListener(ProductSoldoutRecomRecyclerAdapter productSoldoutRecomRecyclerAdapter) {
        this.adapter = productSoldoutRecomRecyclerAdapter;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        NBSEventTraceEngine.onClickEventExit();
    }
}
