/*
 * Route action whose trigger method makes no change, whether or not the given context is an
 * Activity.
 */
package com.jm.android.router;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.lzh.nonview.router.g.b;

public class DevelopRouteAction extends b {

    public final String name = "DevelopAction";
    public final String tag = "#SSL";

    @Override
    public void onRouteTrigger(Context context, Bundle bundle) {
        if (context instanceof Activity) {
            // Intentionally does nothing.
        }
    }

}
