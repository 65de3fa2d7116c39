/*
 * Click handler that only records a follow-click statistic under c_event_click_follow, together
 * with the page attribute. No follow is performed here.
 */
package com.jm.android.selrelor.social.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SocialDetailActivity$36 implements View.OnClickListener {
    final /* synthetic */ SocialDetailActivity activity;

    SocialDetailActivity$36(SocialDetailActivity socialDetailActivity) {
        this.activity = socialDetailActivity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        StringBuilder buffer = new StringBuilder();
        // Builds a query-style string such as followed_uid=123&result=1 when the attention state
        // is "0". Any other state, including null, gives result=0.
        buffer.append("followed_uid=").append(this.activity.mDetail.user_info.uid).append("&").append("result=").append("0".equals(this.activity.mUserInfoBar.getAttentionState()) ? 1 : 0);
        this.activity.onClickEventStatistics("c_event_click_follow", buffer.toString(), this.activity.getPageAttribute());
        NBSEventTraceEngine.onClickEventExit();
    }
}
