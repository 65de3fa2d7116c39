/*
 * Opens the shopping cart screen from the adapter's activity when tapped, passing
 * backToMainOnFinish as false.
 */
package com.jm.android.selrelor.social.adapter;

import android.content.Intent;
import android.view.View;

import com.jm.android.selrelor.buyflow.activity.shopcar.ShopCarActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OpenCartListener implements View.OnClickListener {
    final SearchProductAdapter adapter;

    OpenCartListener(SearchProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intent = new Intent(adapter.activity, ShopCarActivity.class);
        intent.putExtra("backToMainOnFinish", false);
        adapter.activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
