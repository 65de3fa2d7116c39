/*
 * Handles a route trigger by starting the main app page with query type=mine, passing along the
 * incoming bundle as extras.
 */
package com.selrelor.usercenter.component.activities.mine;

import android.content.Context;
import android.os.Bundle;

import com.jm.android.selrelor.baselib.router.Router;
import com.lzh.nonview.router.g.b;

public class MineAction extends b {
    @Override
    public void onRouteTrigger(Context context, Bundle bundle) {
        Router.create("jumeimall://page/app-main?type=mine")
                .withExtras(bundle)
                .start(context);
    }
}
