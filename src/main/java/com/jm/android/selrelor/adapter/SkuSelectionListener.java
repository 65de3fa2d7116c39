/*
 * Stores the price and SKU chosen for the CombinationAdapter item at the position captured at
 * construction, then has the adapter recalculate its total. That position must still index the
 * same item when the result arrives.
 */
package com.jm.android.selrelor.adapter;

import com.jm.android.selrelor.listener.StringPairCallback;

class SkuSelectionListener implements StringPairCallback {
    final CombinationAdapter adapter;
    final int position;

    SkuSelectionListener(CombinationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onResult(String price, String sku) {
        this.adapter.items.get(this.position).selectedSkuId = sku;
        this.adapter.items.get(this.position).selectedPrice = price;
        this.adapter.recalculateTotal();
    }
}
