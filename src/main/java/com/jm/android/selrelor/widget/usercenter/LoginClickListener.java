/*
 * Handles the login button in the user-center header. It records a statistics event, then opens
 * the login screen from the header's activity, and the trace engine's enter and exit calls wrap
 * both steps.
 */
package com.jm.android.selrelor.widget.usercenter;

import android.view.View;

import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.usercenter.LoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class LoginClickListener implements View.OnClickListener {
    final MineHeaderLayout2 headerLayout;

    LoginClickListener(MineHeaderLayout2 headerLayout) {
        this.headerLayout = headerLayout;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        EventTracker.logEvent(headerLayout.mActivity, "我的聚美", "登录点击量", true);
        LoginActivity.startLogin(headerLayout.mActivity, true, 105);
        NBSEventTraceEngine.onClickEventExit();
    }
}
