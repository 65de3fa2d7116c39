/*
 * Click handler that calls the activity's goPersonCenter with the uid of the
 * SocialDetailTempUserInfo given at construction. It does the same work as
 * SocialDetailActivity$33.
 */
package com.jm.android.selrelor.social.activity;

import android.view.View;

import com.jm.android.selrelor.social.bean.SocialDetailTempUserInfo;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SocialDetailActivity$34 implements View.OnClickListener {
    final /* synthetic */ SocialDetailActivity activity;
    /**
     * Only the uid field is read, at click time; the rest of the captured user info is unused
     * here.
     */
    final /* synthetic */ SocialDetailTempUserInfo userInfo;

    SocialDetailActivity$34(SocialDetailActivity socialDetailActivity, SocialDetailTempUserInfo socialDetailTempUserInfo) {
        this.activity = socialDetailActivity;
        this.userInfo = socialDetailTempUserInfo;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.activity.goPersonCenter(this.userInfo.uid);
        NBSEventTraceEngine.onClickEventExit();
    }
}
