/*
 * Route action that opens the app-main page on its home type and forwards the trigger's extras to
 * it.
 */
package com.jm.android.selrelor.home.actions;

import android.content.Context;
import android.os.Bundle;

import com.jm.android.selrelor.baselib.router.Router;
import com.lzh.nonview.router.g.b;

public class HomeRouteAction extends b {

    public final String name = "VideoAction";

    public final String tag = "#SSL";

    @Override
    public void onRouteTrigger(Context context, Bundle bundle) {
        // Nothing is opened unless both a context and a bundle are supplied.
        if (bundle != null && context != null) {
            Router.create("jumeimall://page/app-main?type=home").withExtras(bundle).start(context);
        }
    }
}
