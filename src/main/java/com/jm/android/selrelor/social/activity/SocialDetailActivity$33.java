/*
 * Click handler that opens the person center, through the activity's goPersonCenter, for the uid
 * of the SocialDetailTempUserInfo captured at construction.
 */
package com.jm.android.selrelor.social.activity;

import android.view.View;

import com.jm.android.selrelor.social.bean.SocialDetailTempUserInfo;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SocialDetailActivity$33 implements View.OnClickListener {
    final /* synthetic */ SocialDetailActivity activity;
    /**
     * The uid is read from this captured object at click time, so a uid changed on it after
     * construction is the one that gets used.
     */
    final /* synthetic */ SocialDetailTempUserInfo userInfo;

    SocialDetailActivity$33(SocialDetailActivity socialDetailActivity, SocialDetailTempUserInfo socialDetailTempUserInfo) {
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
