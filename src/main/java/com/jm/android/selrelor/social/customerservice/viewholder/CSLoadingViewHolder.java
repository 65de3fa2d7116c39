/*
 * Row with a loading icon whose frame animation runs only while the holder's mLoadingMsg flag is
 * set. The constructor keeps the icon's background when it is an AnimationDrawable. Each bind then
 * either shows the icon and starts the animation, or hides the icon and stops the animation.
 */
package com.jm.android.selrelor.social.customerservice.viewholder;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.jm.android.selrelor.R;

/**
 * 带loading图标的消息
 */
public class CSLoadingViewHolder extends AbsCSChatBaseHolder {

    protected ImageView mIconLoading; //加载图标
    protected AnimationDrawable mLoadingAnimation;  //帧动画

    public CSLoadingViewHolder(View itemView, Context context) {
        super(itemView, context);
        mIconLoading = (ImageView) itemView.findViewById(R.id.icon_loading);

        // Without the icon, or without an AnimationDrawable background, mLoadingAnimation stays
        // null and binding only toggles visibility.
        if (mIconLoading != null) {
            Drawable loadingDrawable = mIconLoading.getBackground();

            if (loadingDrawable instanceof AnimationDrawable) {
                mLoadingAnimation = (AnimationDrawable) loadingDrawable;
            }
        }
    }

    @Override
    public void doViewHolderOperation() {
        if (mLoadingMsg) {
            mIconLoading.setVisibility(View.VISIBLE);
            // The isRunning check avoids restarting the animation when a bind repeats on a row
            // that is already animating.
            if (mLoadingAnimation != null && !mLoadingAnimation.isRunning()) {
                mLoadingAnimation.start();
            }
        } else {
            mIconLoading.setVisibility(View.GONE);
            // Stopping on hide keeps a recycled row from running the animation while it is GONE.
            if (mLoadingAnimation != null && mLoadingAnimation.isRunning()) {
                mLoadingAnimation.stop();
            }

        }
    }
}
