/*
 * Builds the launch intent as the parent does, then drops the extra stored under
 * ReactRouterInterceptor.KEY so that raw URI does not reach the activity.
 */
package com.android.jm.rn.base;

import android.content.Context;
import android.content.Intent;

import com.android.jm.rn.base.activity.ReactRouterInterceptor;
import com.lzh.nonview.router.d.d;

public class RNActivityLauncher extends d {
    @Override
    public Intent createIntent(Context context) {
        Intent intent = super.createIntent(context);
        intent.removeExtra(ReactRouterInterceptor.KEY);
        return intent;
    }
}
