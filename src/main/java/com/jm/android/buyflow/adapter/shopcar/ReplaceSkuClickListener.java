/*
 * Handles the replace-item entry on an invalid cart item. It sends a click_material statistics
 * event with fixed page and position values, then asks the holder to open the replacement SKU
 * view, passing the holder's replace_sku_icon image.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.view.View;
import android.widget.ImageView;

import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.jm.android.res.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

/**
 * 替换商品
 * @see CartGoodsHolder
 */
@NBSInstrumented
class ReplaceSkuClickListener implements View.OnClickListener {
    final CartGoodsHolder adapter;

    ReplaceSkuClickListener(CartGoodsHolder adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A new map is built on each click, so these fixed values cannot be altered by other
        // events sharing a map.
        Map<String, String> params = new HashMap<>();
        params.put("material_page","app_cart_show");
        params.put("material_position","app_cart_show_invalid_replacesku");
        StatisticsHelper.trackMapEvent("click_material", params, this.adapter.contextRef.get());
        // The icon comes from the holder's own view, not the clicked view v, so the holder's
        // layout must hold replace_sku_icon as an ImageView.
        adapter.openReplaceSku((ImageView) adapter.getView(R.id.replace_sku_icon));
        NBSEventTraceEngine.onClickEventExit();
    }
}
