/*
 * Handles a tap on the member welfare entry. It tracks the tap, then routes the welfare header url
 * taken from the stored response. The url is used as it is, without the requestLoginChecker
 * rewrite the other routing listeners apply.
 */
package com.jm.android.selrelor.widget.usercenter;

import android.view.View;

import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.statistics.StatUtils;
import com.selrelor.usercenter.component.pojo.HomeIndexResp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the member welfare page.
 */
@NBSInstrumented
class MineWelfareClickListener implements View.OnClickListener {

    final MineHeaderLayout2 layout;
    final HomeIndexResp resp;

    MineWelfareClickListener(MineHeaderLayout2 layout, HomeIndexResp resp) {
        this.layout = layout;
        this.resp = resp;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Tracking runs before routing, so the tap is counted even if routing fails.
        StatUtils.trackEvent("app_usercenter_home_welfare", null, this.layout.mActivity);
        // The response object is stored and its nested url is read only at click time, so the
        // value used is the one held by that object when the tap happens.
        RouteBuilder.create(this.resp.member_welfare.header.url)
                .start(this.layout.mActivity);
        NBSEventTraceEngine.onClickEventExit();
    }
}
