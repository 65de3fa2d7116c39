/*
 * Shows or hides the loading spinner row according to the adapter's loadingVisible flag, starting
 * or stopping its frame animation to match.
 */
package com.jm.android.jmchat.adapter.holder;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.jm.android.jmchat.adapter.ChatMsgAdapter;
import com.jm.android.selrelor.R;

public class LoadingViewHolder extends BaseIMViewHolder {

    ImageView loadingIcon;
    ChatMsgAdapter chatAdapter;
    AnimationDrawable loadingAnimation;

    public LoadingViewHolder(View itemView, ChatMsgAdapter adapter) {
        super(itemView);
        this.chatAdapter = adapter;
        loadingIcon = (ImageView) itemView.findViewById(R.id.icon_loading);
        if (loadingIcon != null) {
            // The animation is kept only when the icon's background is an AnimationDrawable.
            // Otherwise loadingAnimation stays null and bindContent only toggles visibility.
            if (loadingIcon.getBackground() instanceof AnimationDrawable) {
                loadingAnimation = (AnimationDrawable) loadingIcon.getBackground();
            }
        }

    }

    @Override
    public void bindContent() {
        if (chatAdapter.loadingVisible) {
            loadingIcon.setVisibility(View.VISIBLE);
            // The isRunning checks avoid restarting a running animation, or stopping one that is
            // already stopped, when the row is rebound.
            if (loadingAnimation != null && !loadingAnimation.isRunning())
                loadingAnimation.start();
        } else {
            loadingIcon.setVisibility(View.GONE);
            if (loadingAnimation != null && loadingAnimation.isRunning())
                loadingAnimation.stop();
        }
    }
}
