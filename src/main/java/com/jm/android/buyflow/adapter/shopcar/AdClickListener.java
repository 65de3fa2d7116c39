/*
 * Handles taps on the cart image ad view: it opens the ad's url through the router when the url is
 * non-empty, and in every case sends a click_ad timed event with the ad id.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AdClickListener
        implements View.OnClickListener {
    final AdCartHolder holder;

    AdClickListener(AdCartHolder adCartHolder) {
        this.holder = adCartHolder;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // adBean is read from the holder at tap time, so it reflects the holder's latest bind.
        if (!TextUtils.isEmpty(this.holder.adBean.url)) {
            RouteBuilder.create(this.holder.adBean.url).start(this.holder.contextRef.get());
        }
        StatisticsHelper.sendTimedEvent("click_ad", "shop_car", System.currentTimeMillis(), "adId=" + this.holder.adBean.id, "");
        NBSEventTraceEngine.onClickEventExit();
    }
}
