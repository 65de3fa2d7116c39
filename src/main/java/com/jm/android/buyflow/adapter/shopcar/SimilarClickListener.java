/*
 * Handles a tap by logging a click_material event with the given params and then opening the
 * item's similar_url through the router, using the holder's context as it is at tap time.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.view.View;

import com.jm.android.buyflow.bean.shopcar.CartItemsBean;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Map;

@NBSInstrumented
class SimilarClickListener
        implements View.OnClickListener {
    final CartGoodsHolder holder;
    final Map params;
    final CartItemsBean item;

    SimilarClickListener(CartGoodsHolder cartGoodsHolder, Map map, CartItemsBean cartItemsBean) {
        this.holder = cartGoodsHolder;
        this.params = map;
        this.item = cartItemsBean;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        StatisticsHelper.trackMapEvent("click_material", this.params, this.holder.contextRef.get());
        // view_similar and similar_info are dereferenced directly, so the item given to the
        // constructor must have both set.
        RouteBuilder.create(this.item.view_similar.similar_info.similar_url).start(this.holder.contextRef.get());
        NBSEventTraceEngine.onClickEventExit();
    }
}
