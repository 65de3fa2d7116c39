/*
 * Keeps two activity registries, ActivityStack and ActivityStackManager, in step with the
 * platform's activity lifecycle once this listener is registered through
 * Application.registerActivityLifecycleCallbacks. Both receive an activity when it is created and
 * lose it when it is destroyed, and ActivityStack also has the activity removed and pushed again
 * on each resume.
 */
package com.jm.android.selrelor.baselib.tools;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.jm.android.jumeisdk.tracking.ActivityStackManager;

/**
 * 监听Activity生命周期
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityStack.push(activity);
        ActivityStackManager.getInstance().pushActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        //Activity已变为用户可见状态
    }

    @Override
    public void onActivityResumed(Activity activity) {
        //Activity已变为用户可见状态 处于栈顶,监听返回操作
        ActivityStack.remove(activity);
        // Removing before pushing means a resumed activity ends up as the most recent push instead
        // of keeping its place from creation time.
        ActivityStack.push(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        //Toast取消
        JmToast.cancelToast();
        // Destruction clears the activity from both registries, matching the two pushes made in
        // onActivityCreated.
        ActivityStack.remove(activity);
        ActivityStackManager.getInstance().removeActivity(activity);
    }

}
