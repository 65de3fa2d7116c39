/*
 * Handles a tap on an item bound to a CoutuanRecommendBean: it reports the item id and type to the
 * adapter's listener under "goods_detail" when a listener is set, then routes to the bean's URL
 * with the adapter's context, whether or not a listener exists.
 */
package com.jm.android.selrelor.adapter;

import android.view.View;

import com.jm.android.selrelor.handler.entity.CoutuanRecommendBean;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CoutuanClickListener implements View.OnClickListener {
    final CoutuanRecommendAdapter adapter;
    final CoutuanRecommendBean bean;

    CoutuanClickListener(CoutuanRecommendAdapter adapter, CoutuanRecommendBean coutuanRecommendBean) {
        this.adapter = adapter;
        this.bean = coutuanRecommendBean;
    }

    public void onClick(View view) {
        // The enter call here and the exit call at the end bracket the handler for
        // NBSEventTraceEngine tracing.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if(this.adapter.listener != null) {
            this.adapter.listener.onClick("goods_detail", this.bean.getItem_id(), this.bean.getType());
        }

        UrlSchemeRouter.route(this.adapter.context, this.bean.getUrl());
        NBSEventTraceEngine.onClickEventExit();

    }
}
