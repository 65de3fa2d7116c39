/*
 * Handles a router trigger by starting the app-main page URI with type=cart on the given context;
 * the passed arguments are not used.
 */
package com.jm.android.buyflow.activity.shopcar;

import android.content.Context;
import android.os.Bundle;

import com.lzh.nonview.router.g.b;

public class CartRouteHandler extends b {

    @Override
    public void onRouteTrigger(Context context, Bundle args) {
        com.jm.android.selrelor.baselib.router.Router.create("jumeimall://page/app-main?type=cart").start(context);
    }
}
