/*
 * Shows a short video item in the home list. Binding is handed to the staggered short-video base
 * along with the card's position. When the base asks for a refresh, only that single row of the
 * home adapter is redrawn.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;
import android.view.View;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.pojo.ShortVideoCardBean;

/**
 * 小视频卡片item
 */
public class ShortVideoHolder extends StaggeredShortVideoViewHolder {

    private final com.jm.android.selrelor.home.adapter.HomeAdapter adapter;

    public ShortVideoHolder(Context context, com.jm.android.selrelor.home.adapter.HomeAdapter adapter, View itemView) {
        super(context, itemView, adapter);
        this.adapter = adapter;
    }

    @Override
    public void bindCard(HomeCard card) {
        // Cards of any other type are ignored and the base bindCard is not called, so the view
        // keeps whatever it showed before.
        if (card instanceof ShortVideoCardBean.ShortVideo) {
            ShortVideoCardBean.ShortVideo shortVideo = (ShortVideoCardBean.ShortVideo) card;
            int position = card.getPosition();
            super.bindShortVideo(shortVideo,position);
        }
    }

    @Override
    protected void refreshItem(int position) {
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * The layout to inflate for this holder's item view.
     */
    public static int getLayoutRes() {
        return R.layout.short_video_layout;
    }
}
