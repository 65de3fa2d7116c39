/*
 * On a route trigger, reads "uid" from the bundle (empty if absent) and passes it with the context
 * to MagicBoxApi.followAnchor, skipping a null bundle or empty uid.
 */
package com.jm.android.selrelor.home.router;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.selrelor.home.api.MagicBoxApi;
import com.lzh.nonview.router.g.b_2;

public class UidRouteHandler extends b_2 {
    @Override
    public void onRouteTrigger(Context context, Bundle bundle) {
        if (bundle != null) {
            String uid = bundle.getString("uid", "");
            if (!TextUtils.isEmpty(uid)) {
                MagicBoxApi.followAnchor(uid, context);
            }
        }
    }
}
