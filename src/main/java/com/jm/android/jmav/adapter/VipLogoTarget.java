/*
 * Glide target that places a loaded VIP logo at the right of a TextView only while the view's tag
 * still equals this user's logo URL, so a row rebound during the load keeps its new state.
 */
package com.jm.android.jmav.adapter;

import android.widget.TextView;

import com.jm.android.jmav.entity.LiveJoinRsp;

class VipLogoTarget extends com.bumptech.glide.g.b.g_2 {
    final LiveNotHotAdapter adapter;
    final TextView textView;
    final LiveJoinRsp.UserInfoEntity userInfo;

    VipLogoTarget(LiveNotHotAdapter adapter, TextView textView, LiveJoinRsp.UserInfoEntity userInfo) {
        this.adapter = adapter;
        this.textView = textView;
        this.userInfo = userInfo;
    }

    @Override
    public void onResourceReady(Object resource, com.bumptech.glide.g.a.c_2 transition) {
        applyVipLogo((com.bumptech.glide.load.resource.a.b_2) resource, transition);
    }

    public void applyVipLogo(com.bumptech.glide.load.resource.a.b_2 resource,
            com.bumptech.glide.g.a.c_2<? super com.bumptech.glide.load.resource.a.b_2> glideAnimation) {
        // vip_logo must be non-null because equals is called on it, and a null tag simply fails
        // the match.
        String vipLogoUrl = (String) textView.getTag();
        // 视图复用时只在tag仍对应该logo时设置图标
        if (userInfo.vip_logo.equals(vipLogoUrl)) {
            // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
            // minimum size first.
            resource.setBounds(0, 0, resource.getMinimumWidth(), resource.getMinimumHeight());
            textView.setCompoundDrawables(null, null, resource, null);
        }
    }
}
