/*
 * Handles a tap on the shipping bar of the cart. It records two statistics events, reads the saved
 * unselected items string from shared preferences and opens the postage URL through the router,
 * passing that string along. The tracking map and the postage bean are handed over by
 * PostageViewHolder at bind time.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jm.android.buyflow.bean.shopcar.PostageBean;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Map;

/**
 * @see PostageViewHolder
 */
@NBSInstrumented
class PostageClickListener implements View.OnClickListener {
    final PostageViewHolder adapter;
    /**
     * The same map the holder used for its view_material event, so the click reports the same
     * type, page and position.
     */
    final Map params;
    final PostageBean postage;

    PostageClickListener(PostageViewHolder adapter, Map params, PostageBean postage) {
        this.adapter = adapter;
        this.params = params;
        this.postage = postage;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        StatisticsHelper.trackMapEvent("click_material", params, adapter.contextRef.get());
        // The detail depends on fee_status: "free" gives the already-qualified label, any other
        // value, null included, gives the not-yet-qualified label.
        StatisticsHelper.trackEventWithDetail(adapter.contextRef.get(), "new_购物车_包邮凑单点击",
                "free".equals(postage.fee_status) ? "去凑单_已满足包邮" : "去凑单_未满足包邮");

        // Reads "unselect" from the private "shopcart_choose" preferences, falling back to an
        // empty string when absent, and passes it to the target page under key_shopcar_unselect.
        String unselect = adapter.contextRef.get().getSharedPreferences("shopcart_choose", Context.MODE_PRIVATE)
                .getString("unselect", "");
        Bundle bundle = new Bundle();
        bundle.putString("key_shopcar_unselect", unselect);
        // postage.url is non-empty here because the holder installs this listener only when the
        // URL is not empty.
        RouteBuilder.create(postage.url).putExtras(bundle).start(adapter.contextRef.get());
        NBSEventTraceEngine.onClickEventExit();
    }
}
