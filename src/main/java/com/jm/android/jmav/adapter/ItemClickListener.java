/*
 * Click handler bound to one recommended item: it passes the item to the adapter's add-to-cart
 * listener or to the star-shop path, between NBS trace enter and exit calls.
 */
package com.jm.android.jmav.adapter;

import android.view.View;

import com.jm.android.jmav.entity.ListRecommendRsp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ItemClickListener implements View.OnClickListener {

    final RecommendAdapter adapter;
    final ListRecommendRsp.ListItem item;

    ItemClickListener(RecommendAdapter adapter, ListRecommendRsp.ListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // A host always takes the star-shop path, and so does a viewer when no cart listener is
        // set.
        if (!adapter.isHost && adapter.addCarListener != null)
            adapter.addCarListener.onAddToCart(item);
        else
            adapter.addToStarShop(item);
        NBSEventTraceEngine.onClickEventExit();
    }
}
