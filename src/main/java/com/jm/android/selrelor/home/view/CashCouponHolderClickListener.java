/*
 * Handles a click on one cash-coupon item. When the item has a URL, it routes to that URL through
 * the holder's context and records a "click_material" statistic built from the holder's card. A
 * blank or null URL makes the click a no-op apart from the tracing calls.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CashCouponHolderClickListener implements View.OnClickListener {


    final HomeCashCouponView.CashCouponViewHolder holder;
    final String url;

    CashCouponHolderClickListener(
            HomeCashCouponView.CashCouponViewHolder holder,
            String url) {
        this.holder = holder;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (!TextUtils.isEmpty(url)) {
            // The holder keeps its context behind a reference; when get() yields null, the click
            // routes nothing and sends no statistic.
            Context contxt = (Context) holder.contextRef.get();
            if (contxt != null) {
                // Routing happens before tracking, so the statistic is only sent once a route was
                // attempted.
                UrlSchemeRouter.route(contxt, url);
                StatUtils.trackMapParams(
                        "click_material",
                        HomeCashCouponView.StatHelper.buildCardParams(holder.card),
                        contxt);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
