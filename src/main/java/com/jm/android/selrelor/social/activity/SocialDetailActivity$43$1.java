/*
 * Follow listener that SocialDetailActivity$43 sets on the user bar's attention button. An
 * attention result of 1 opens IM chat, and 2 shows a failure toast. After any attention or
 * cancelAttention callback, the listener removes itself from the button.
 */
package com.jm.android.selrelor.social.activity;

import android.widget.Toast;

import com.jm.android.selrelor.social.views.AttentionButton;
import com.jm.android.selrelor.social.views.UserInfoBarAttentionButton;

class SocialDetailActivity$43$1 implements AttentionButton.AttentionListener {
    final /* synthetic */ UserInfoBarAttentionButton attentionButton;
    final /* synthetic */ SocialDetailActivity$43 clickListener;

    SocialDetailActivity$43$1(SocialDetailActivity$43 this$1, UserInfoBarAttentionButton userInfoBarAttentionButton) {
        this.clickListener = this$1;
        this.attentionButton = userInfoBarAttentionButton;
    }

    @Override
    public void attention(int isExt, String uid) {
        switch (isExt) {
            case 1:
                this.clickListener.activity.startIMChatActivity();
                break;
            case 2:
                // A duration of 0 is Toast.LENGTH_SHORT. isExt values other than 1 and 2 trigger
                // no action.
                Toast.makeText(this.clickListener.activity, "关注失败", 0).show();
                break;
        }
        // The listener is cleared after its first callback, so later follow taps on the same
        // button do not open chat again.
        this.attentionButton.setAttentionListener((AttentionButton.AttentionListener) null);
    }

    @Override
    public void cancelAttention(int isExt, String uid) {
        this.attentionButton.setAttentionListener((AttentionButton.AttentionListener) null);
    }
}
