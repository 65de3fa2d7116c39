/*
 * Handles a tap on the login entry of the header. It logs the tap, opens the login screen with
 * request code 105, then sends a tracking event. Repeated taps are not filtered here.
 */
package com.jm.android.selrelor.widget.usercenter;

import android.view.View;

import com.jm.android.selrelor.statistics.StatUtils;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the login page.
 */
@NBSInstrumented
class MineLoginClickListener implements View.OnClickListener {

    final MineHeaderLayout2 layout;

    MineLoginClickListener(MineHeaderLayout2 layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        StatUtils.logEvent(this.layout.mActivity, "我的聚美", "登录点击量", true);

        // Request code 105 is also used by the register listener; that call passes an extra
        // argument, 18, which this one does not.
        LoginActivity.toLoginActivity(this.layout.mActivity, true, 105);
        final String eventName = "app_usercenter_home_login";
        // Tracking uses the layout's own context here, while the log call above uses the layout's
        // activity.
        StatUtils.trackEvent(eventName, null, this.layout.getContext());
        NBSEventTraceEngine.onClickEventExit();
    }
}
