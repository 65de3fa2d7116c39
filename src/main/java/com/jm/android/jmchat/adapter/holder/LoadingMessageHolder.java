/*
 * Shows or hides a loading spinner row according to the adapter's showLoading flag, and starts or
 * stops the frame animation taken from the icon background to match.
 */
package com.jm.android.jmchat.adapter.holder;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.jm.android.jmchat.adapter.ChatMessageAdapter;
import com.jm.android.selrelor.R;

public class LoadingMessageHolder extends MessageViewHolder {
    ImageView loadingIcon;

    AnimationDrawable animation;

    ChatMessageAdapter adapter;

    public LoadingMessageHolder(View view, ChatMessageAdapter adapter) {
        super(view);
        this.adapter = adapter;
        loadingIcon = (ImageView) view.findViewById(R.id.icon_loading);
        // animation stays null when the icon is missing or its background is not an
        // AnimationDrawable. In that case updateContent only toggles visibility.
        if (loadingIcon != null && loadingIcon.getBackground() instanceof AnimationDrawable) {
            animation = (AnimationDrawable) loadingIcon.getBackground();
        }
    }

    @Override
    public void updateContent() {
        if (adapter.showLoading) {
            loadingIcon.setVisibility(View.VISIBLE);
            // The isRunning checks keep a rebind from restarting an animation that is already
            // running, or stopping one that is already stopped.
            if (animation != null && !animation.isRunning()) {
                animation.start();
            }
        } else {
            loadingIcon.setVisibility(View.GONE);
            if (animation != null && animation.isRunning()) {
                animation.stop();
            }
        }
    }

}
