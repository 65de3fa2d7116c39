/*
 * Click handler for the more-actions entry of a post. When isSelfBlog accepts the captured user,
 * it shows mSelfMoreActionDialog. Otherwise it sends the cm_click_report_entrance event and opens
 * the other-user menu through showOtherMoreButton.
 */
package com.jm.android.selrelor.social.activity;

import android.view.View;

import com.jm.android.selrelor.social.bean.SocialDetailTempUserInfo;
import com.jm.android.selrelor.statistics.StatUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SocialDetailActivity$35 implements View.OnClickListener {
    final /* synthetic */ SocialDetailActivity activity;
    final /* synthetic */ SocialDetailTempUserInfo userInfo;

    SocialDetailActivity$35(SocialDetailActivity socialDetailActivity, SocialDetailTempUserInfo socialDetailTempUserInfo) {
        this.activity = socialDetailActivity;
        this.userInfo = socialDetailTempUserInfo;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (this.activity.isSelfBlog(this.userInfo)) {
            this.activity.setItemDialogShow(this.activity.mSelfMoreActionDialog);
        } else {
            StatUtils.sendEvent(this.activity.mContext, "cm_click_report_entrance");
            // The attention state is read from mUserInfoBar at click time, so a follow made after
            // the page loaded is reflected in the menu that opens.
            this.activity.showOtherMoreButton(this.activity.mUserInfoBar.getAttentionState());
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
