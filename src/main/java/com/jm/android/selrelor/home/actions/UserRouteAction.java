/*
 * Route action that follows the anchor whose id arrives as "uid" in the extras.
 */
package com.jm.android.selrelor.home.actions;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.selrelor.home.apis.HomeApis;
import com.lzh.nonview.router.g.b;

/**
 * 说明：路由关注跳转
 */
public class UserRouteAction extends b {

    @Override
    public void onRouteTrigger(Context context, Bundle bundle) {
        if (bundle != null) {
            // The empty default sends an absent key into the same skip as an empty id, so a
            // missing bundle or id triggers no follow call.
            String uId = bundle.getString("uid", "");
            if (!TextUtils.isEmpty(uId)) {
                HomeApis.followAnchor(uId, context);
            }
        }
    }
}
