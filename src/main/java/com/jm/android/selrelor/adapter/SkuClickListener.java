/*
 * Handles a tap on a SKU option in CombinationSkuAdapter. The tapped SKU, read from the view's
 * tag, is compared with each entry of skuList; on a match the selected index and the item's
 * selected SKU id are updated. When a callback is set, the price is chosen as presalePrice if
 * useAlternatePrice is true and selrelorPrice otherwise, then stored and passed to the callback
 * with the SKU id before the list redraws.
 */
package com.jm.android.selrelor.adapter;

import android.view.View;

import com.jm.android.selrelor.handler.CombinationSkuInfoHandler;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SkuClickListener implements android.view.View.OnClickListener {
    final CombinationSkuAdapter adapter;

    SkuClickListener(CombinationSkuAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        CombinationSkuInfoHandler.CombinationItemSku combinationItemSku1 = (CombinationSkuInfoHandler.CombinationItemSku)view.getTag();
        int size = this.adapter.skuList.size();

        // The loop does not stop at a match, so every equal entry sets the index in turn and the
        // last one stays selected.
        for(int i = 0; i < size; ++i) {
            CombinationSkuInfoHandler.CombinationItemSku combinationItemSku2 = this.adapter.skuList.get(i);
            if(combinationItemSku1.equals(combinationItemSku2)) {
                this.adapter.setSelectedIndex(i);
                this.adapter.item.selectedSkuId = combinationItemSku1.sku;
                // selectedPrice changes only when a callback exists; without one the SKU id
                // updates while the old price remains.
                if(this.adapter.callback != null) {
                    if(!this.adapter.useAlternatePrice) {
                        this.adapter.item.selectedPrice = combinationItemSku1.selrelorPrice;
                    } else {
                        this.adapter.item.selectedPrice = combinationItemSku1.presalePrice;
                    }

                    this.adapter.callback.onResult(this.adapter.item.selectedPrice, this.adapter.item.selectedSkuId);
                }

                this.adapter.notifyDataSetChanged();
            }
        }
        NBSEventTraceEngine.onClickEventExit();

    }
}
