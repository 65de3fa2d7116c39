// Stand-in for Router (com.lzh.nonview.router): a route that starts the activity of its rule with the route's extras.
package com.lzh.nonview.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.lzh.nonview.router.extras.RouteBundleExtras;
import com.lzh.nonview.router.module.ActivityRouteRule;

class ActivityRoute extends BaseRoute implements com.lzh.nonview.router.g.g {

    ActivityRoute(Uri uri, RouteBundleExtras extras, ActivityRouteRule rule) {
        super(uri, extras, rule);
    }

    @Override
    public com.lzh.nonview.router.g.g b(int flags) {
        extras.addFlags(flags);
        return this;
    }

    @Override
    public com.lzh.nonview.router.g.g a(com.lzh.nonview.router.a.a_2 resultCallback) {
        extras.setResultCallback(resultCallback);
        return this;
    }

    @Override
    public com.lzh.nonview.router.g.g a(int enterAnim, int exitAnim) {
        extras.setAnimation(enterAnim, exitAnim);
        return this;
    }

    @Override
    public com.lzh.nonview.router.g.g a(int requestCode) {
        extras.a(requestCode);
        return this;
    }

    @Override
    public void a(Fragment fragment) {
        a(fragment.getActivity());
    }

    /**
     * A request code or a result callback starts the activity for a result, which needs an
     * Activity to start from; otherwise it is started as a new task when the context is none.
     */
    @Override
    void open(Context context) {
        ActivityRouteRule activityRule = (ActivityRouteRule) rule;
        Intent intent;
        if (activityRule.getLauncher() != null) {
            com.lzh.nonview.router.d.d launcher = newInstance(activityRule.getLauncher());
            launcher.set(activityRule.getTarget(), extras.g());
            intent = launcher.createIntent(context);
        } else {
            intent = new Intent(context, activityRule.getTarget());
            intent.putExtras(extras.g());
        }
        if (extras.f() != 0) {
            intent.addFlags(extras.f());
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            int requestCode = extras.c();
            if (extras.getResultCallback() != null) {
                requestCode = b_2.f().registerResult(activity, requestCode, extras.getResultCallback());
            }
            if (requestCode >= 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
            if (extras.getEnterAnim() >= 0 && extras.getExitAnim() >= 0) {
                activity.overridePendingTransition(extras.getEnterAnim(), extras.getExitAnim());
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
