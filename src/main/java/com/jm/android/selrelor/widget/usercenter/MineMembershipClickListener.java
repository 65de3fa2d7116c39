/*
 * Handles a tap on the membership-level badge. When the user's membership level url is non-empty,
 * it tracks the tap, rewrites the url through requestLoginChecker and routes it; an empty url
 * makes the tap do nothing beyond the trace calls.
 */
package com.jm.android.selrelor.widget.usercenter;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.statistics.StatUtils;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.selrelor.usercenter.component.pojo.HomeIndexResp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the membership level page.
 */
@NBSInstrumented
class MineMembershipClickListener implements View.OnClickListener {

    final MineHeaderLayout2 layout;
    final HomeIndexResp.HomeIndexUser user;

    MineMembershipClickListener(MineHeaderLayout2 layout, HomeIndexResp.HomeIndexUser user) {
        this.layout = layout;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The tracking event sits inside this check, so taps made while the url is empty are not
        // counted.
        if (!TextUtils.isEmpty(this.user.membership_level_url)) {
            StatUtils.trackEvent("app_usercenter_home_user_level", null, this.layout.mActivity);
            // The url is read from the user object stored at bind time, so it reflects the data of
            // that bind.
            RouteBuilder.create(LocalSchemaConstants.requestLoginChecker(this.user.membership_level_url))
                    .start(this.layout.mActivity);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
