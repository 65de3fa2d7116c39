/*
 * Route action that passes the bundle's "value" string to PushManager2 as the push type.
 */
package com.jm.android.router;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.push.PushManager2;
import com.lzh.nonview.router.g.b;

public class PushRouteAction extends b {

    @Override
    public void onRouteTrigger(Context context, Bundle bundle) {
        String pushType = bundle.getString("value");
        // Null or empty values are skipped, leaving the current push type.
        if(!TextUtils.isEmpty(pushType)){
            PushManager2.getInstance().setPushType(pushType);
        }
    }
}
