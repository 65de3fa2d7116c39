/*
 * When the popup animation ends, hides fadeView and shows the follow hint only if the peer is not
 * yet followed; start and repeat callbacks do nothing.
 */
package com.jm.android.jmchat.view;

import android.view.View;
import android.view.animation.Animation;

class PopupAnimationListener implements Animation.AnimationListener {
    final IMChatView chatView;

    PopupAnimationListener(IMChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        chatView.fadeView.setVisibility(View.GONE);
        // FollowCallback sets followed, so a follow that completes before the animation ends keeps
        // the hint hidden.
        if (chatView.followed) {
            chatView.followHint.setVisibility(View.GONE);
        } else {
            chatView.followHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
