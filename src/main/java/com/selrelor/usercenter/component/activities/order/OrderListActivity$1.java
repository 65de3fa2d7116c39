/*
 * Handles clicks on OrderListActivity's query-order-by-phone entry. It ignores rapid repeat clicks
 * and empty URLs. Otherwise it records an "app_search_order_phone" statistics event tagged with
 * type "order_list" and routes to queryOrderMobileUrl, with the notice text in the extras and
 * request code 999. The URL and notice are fixed when the listener is constructed.
 */
package com.selrelor.usercenter.component.activities.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
class OrderListActivity$1 implements View.OnClickListener {
    final String queryOrderMobileUrl;
    final String notice;
    final /* synthetic */ OrderListActivity this$0;

    OrderListActivity$1(OrderListActivity this$0, String queryOrderMobileUrl, String notice) {
        this.this$0 = this$0;
        this.queryOrderMobileUrl = queryOrderMobileUrl;
        this.notice = notice;
    }

    @Override
    public void onClick(View v) {
        // Each of the three branches below calls onClickEventExit, which closes the trace bracket
        // opened here.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if(OrderListActivity.isFastDoubleClick()) {
            NBSEventTraceEngine.onClickEventExit();
        } else if(TextUtils.isEmpty(this.queryOrderMobileUrl)) {
            NBSEventTraceEngine.onClickEventExit();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("type", "order_list");
            StatisticsHelper.trackMapEventWithCommon("app_search_order_phone", params, this.this$0.getContext());
            Bundle bundle = new Bundle();
            bundle.putString("notice", this.notice);
            // The notice string travels under the extra key "notice", and request code 999 goes
            // with the route started from the activity.
            RouteBuilder.create(this.queryOrderMobileUrl).putExtras(bundle).setRequestCode(999).start(this.this$0);
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
