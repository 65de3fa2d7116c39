/*
 * Title holder for home-page cards; it only requires a HomeActivity and passes it and the view to
 * CardTitleViewHolder.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;

import com.jm.android.selrelor.home.activity.HomeActivity;

/**
 * 首页卡片标题ViewHolder
 */
public class HomeCardTitleViewHolder extends CardTitleViewHolder {

    public HomeCardTitleViewHolder(HomeActivity activity, View itemView) {
        super(activity, itemView);
    }

}
