/*
 * Toggles the detail page's bottom bar animation on any click by calling doInOrOutAnim on the
 * activity's mSimpleBottomBar.
 */
package com.jm.android.selrelor.social.activity;

import android.view.View;

/**
 * 详情页面底部bar的点击响应事件
 */
class SocialDetailBottomBarClickListener implements View.OnClickListener {

    private final SocialDetailActivity activity;

    SocialDetailBottomBarClickListener(SocialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mSimpleBottomBar.doInOrOutAnim();
    }
}
