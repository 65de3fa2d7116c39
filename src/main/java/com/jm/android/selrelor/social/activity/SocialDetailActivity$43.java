/*
 * Click handler that follows the post's author on the way to chat. It attaches a
 * SocialDetailActivity$43$1 listener to the attention button and then calls clickAttention, so the
 * listener receives that result.
 */
package com.jm.android.selrelor.social.activity;

import android.view.View;

import com.jm.android.selrelor.social.views.UserInfoBarAttentionButton;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SocialDetailActivity$43 implements View.OnClickListener {
    final /* synthetic */ SocialDetailActivity activity;

    SocialDetailActivity$43(SocialDetailActivity socialDetailActivity) {
        this.activity = socialDetailActivity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        UserInfoBarAttentionButton attentionButton = this.activity.mUserInfoBar.getAttentionButton();
        // Without an attention button, clickAttention still runs, but no listener is attached and
        // so no chat opens from this tap.
        if (attentionButton != null) {
            attentionButton.setAttentionListener(new SocialDetailActivity$43$1(this, attentionButton));
        }
        this.activity.mUserInfoBar.clickAttention();
        NBSEventTraceEngine.onClickEventExit();
    }
}
