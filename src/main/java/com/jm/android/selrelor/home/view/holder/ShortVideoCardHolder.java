/*
 * Adapts the home card feed to a short-video holder: it binds only ShortVideo cards and routes
 * item refresh requests to the channel adapter.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;
import android.view.View;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.adapter.HomeChannelAdapter;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.pojo.ShortVideoCardBean;

public class ShortVideoCardHolder extends StaggeredShortVideoViewHolder {

    private final HomeChannelAdapter adapter;

    public ShortVideoCardHolder(Context context, HomeChannelAdapter adapter, View itemView) {
        super(context, itemView, adapter);
        this.adapter = adapter;
    }

    @Override
    public void setHomeCard2(HomeCard homeCard) {
        // Other card types are ignored, and the base setHomeCard2 is not called.
        if (homeCard instanceof ShortVideoCardBean.ShortVideo) {
            ShortVideoCardBean.ShortVideo video = (ShortVideoCardBean.ShortVideo) homeCard;
            int position = homeCard.getPosition();
            super.bindVideo(video, position);
        }
    }

    public static int getLayoutId() {
        return R.layout.short_video_layout;
    }

    @Override
    protected void refreshItem(int position) {
        if (adapter != null) adapter.notifyItemChanged(position);
    }
}
