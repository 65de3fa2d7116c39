/*
 * Handles the register button in the user-center header: it opens the login screen with an extra
 * type argument, then logs a registration click event, inside the trace engine's enter and exit
 * calls.
 */
package com.jm.android.selrelor.widget.usercenter;

import android.view.View;

import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.usercenter.LoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class RegisterClickListener implements View.OnClickListener {
    final MineHeaderLayout2 headerLayout;

    RegisterClickListener(MineHeaderLayout2 headerLayout) {
        this.headerLayout = headerLayout;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Unlike LoginClickListener, the screen opens before the event is logged.
        LoginActivity.startLoginWithType(headerLayout.mActivity, true, 105, 18);
        EventTracker.logEvent(headerLayout.mActivity, "我的聚美", "注册点击量", true);
        NBSEventTraceEngine.onClickEventExit();
    }
}
