/*
 * Handles a tap on the header portrait area in the same way as the avatar listener. Rapid repeat
 * taps are dropped. Otherwise it opens the profile or login through the layout and records the
 * aggregate log event and the head-portrait tracking event.
 */
package com.jm.android.selrelor.widget.usercenter;

import android.view.View;

import com.jm.android.selrelor.social.util.SocialUtils;
import com.jm.android.selrelor.statistics.StatUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the user's community home page from the portrait area.
 */
@NBSInstrumented
class MineHeaderPortraitClickListener implements View.OnClickListener {

    final MineHeaderLayout2 layout;

    MineHeaderPortraitClickListener(MineHeaderLayout2 layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (SocialUtils.isRapidRepeat()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        this.layout.openProfileOrLogin();

        // The tracking key matches the avatar listener's, so taps on the avatar and on the
        // portrait area are counted under one event.
        StatUtils.logEvent(this.layout.mActivity, "我的聚美合并", "社区个人主页", true);
        StatUtils.trackEvent("app_usercenter_home_headportraitarea", null, this.layout.mActivity);
        NBSEventTraceEngine.onClickEventExit();
    }
}
