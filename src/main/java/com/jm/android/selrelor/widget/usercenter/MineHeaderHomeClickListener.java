/*
 * Handles a tap on the header home entry. Rapid repeat taps are dropped; otherwise it opens the
 * profile or login through the layout and records one aggregate log event.
 */
package com.jm.android.selrelor.widget.usercenter;

import android.view.View;

import com.jm.android.selrelor.social.util.SocialUtils;
import com.jm.android.selrelor.statistics.StatUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the user's community home page.
 */
@NBSInstrumented
class MineHeaderHomeClickListener implements View.OnClickListener {

    final MineHeaderLayout2 layout;

    MineHeaderHomeClickListener(MineHeaderLayout2 layout) {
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

        // Only the aggregate log event is recorded here; unlike the avatar and portrait listeners,
        // no trackEvent call follows.
        StatUtils.logEvent(this.layout.mActivity, "我的聚美合并", "社区个人主页", true);
        NBSEventTraceEngine.onClickEventExit();
    }
}
