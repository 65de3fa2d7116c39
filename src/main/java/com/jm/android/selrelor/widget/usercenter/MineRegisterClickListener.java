/*
 * Handles a tap on the register entry of the header. It opens the login screen with request code
 * 105 and an extra argument, 18, then logs the tap and sends a tracking event.
 */
package com.jm.android.selrelor.widget.usercenter;

import android.view.View;

import com.jm.android.selrelor.statistics.StatUtils;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the login page for registration.
 */
@NBSInstrumented
class MineRegisterClickListener implements View.OnClickListener {

    final MineHeaderLayout2 layout;

    MineRegisterClickListener(MineHeaderLayout2 layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Navigation is started before the statistics calls, the reverse of the order used by the
        // login listener.
        LoginActivity.toLoginActivity(this.layout.mActivity, true, 105, 18);
        StatUtils.logEvent(this.layout.mActivity, "我的聚美", "注册点击量", true);
        final String eventName = "app_usercenter_home_register";
        // As in the login listener, tracking uses the layout's context, while the log call uses
        // its activity.
        StatUtils.trackEvent(eventName, null, this.layout.getContext());
        NBSEventTraceEngine.onClickEventExit();
    }
}
