/*
 * Handles a tap on a phone-order entry of MineCardLayout. Fast repeated taps are dropped. When the
 * order has a URL, the tap is recorded as a statistics event, and the URL is opened through the
 * router with the order's notice as an extra. Every path through onClick is wrapped by the
 * NBSEventTraceEngine enter/exit pair.
 */
package com.jm.android.selrelor.widget.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.jm.android.selrelor.social.util.SocialUtils;
import com.selrelor.usercenter.component.pojo.HomeIndexResp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
class PhoneOrderClickListener implements View.OnClickListener {
    final MineCardLayout layout;
    final HomeIndexResp.HomeIndexPanel.PhoneOrder order;

    PhoneOrderClickListener(MineCardLayout layout, HomeIndexResp.HomeIndexPanel.PhoneOrder po) {
        this.layout = layout;
        this.order = po;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The early return still calls onClickEventExit, so each enter is matched by exactly one
        // exit.
        if (SocialUtils.isRapidRepeat()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // An empty or null URL makes the tap do nothing beyond tracing: no event is tracked and no
        // route starts.
        if (!TextUtils.isEmpty(order.url)) {
            Map<String, String> map = new HashMap<>();
            map.put("type", "user_center");
            StatisticsHelper.trackMapEventWithCommon("app_search_order_phone", map, layout.getContext());

            Bundle bundle = new Bundle();

            bundle.putString("notice", order.notice);
            RouteBuilder.create(order.url).putExtras(bundle).start(layout.getContext());
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
