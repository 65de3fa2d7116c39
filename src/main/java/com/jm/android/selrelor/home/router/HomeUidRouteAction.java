/*
 * Route action that opens the user page for the uid in the route's bundle. A null bundle or a
 * missing or empty uid does nothing.
 */
package com.jm.android.selrelor.home.router;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.selrelor.home.apis.HomeApi;
import com.lzh.nonview.router.g.b;

public class HomeUidRouteAction extends b {
    @Override
    public void onRouteTrigger(Context context, Bundle bundle) {
        if (bundle != null) {
            String uid = bundle.getString("uid", "");
            if (!TextUtils.isEmpty(uid)) {
                HomeApi.openUserPage(uid, context);
            }
        }
    }
}
