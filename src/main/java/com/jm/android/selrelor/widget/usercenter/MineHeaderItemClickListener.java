/*
 * Handles a tap on one header item. Rapid repeat taps are dropped. Otherwise the item's name is
 * logged, and the tracking event is named by the item itself. If the item has a url, it is
 * rewritten by requestLoginChecker and routed.
 */
package com.jm.android.selrelor.widget.usercenter;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.social.util.SocialUtils;
import com.jm.android.selrelor.statistics.StatUtils;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.selrelor.usercenter.component.pojo.HomeIndexResp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Logs a click on a header item and opens its url.
 */
@NBSInstrumented
class MineHeaderItemClickListener implements View.OnClickListener {

    final MineHeaderLayout2 layout;
    final HomeIndexResp.HomeIndexItem item;

    MineHeaderItemClickListener(MineHeaderLayout2 layout, HomeIndexResp.HomeIndexItem item) {
        this.layout = layout;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (SocialUtils.isRapidRepeat()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        // The label is the item's name formatted with "%s", so a null name is logged as the text
        // "null".
        StatUtils.logEvent(this.layout.mActivity, "我的聚美合并", String.format("%s", this.item.getName()), true);
        // The event name comes from the item data, so each header item can report under its own
        // tracking key.
        StatUtils.trackEvent(this.item.getEvent_name(), null, this.layout.mActivity);

        // Both statistics calls run before this check, so items without a url are still counted
        // even though nothing opens.
        if (!TextUtils.isEmpty(this.item.getUrl())) {
            final String schemeUrl = LocalSchemaConstants.requestLoginChecker(this.item.getUrl());
            RouteBuilder.create(schemeUrl).start(this.layout.mActivity);
        }

        NBSEventTraceEngine.onClickEventExit();
    }
}
