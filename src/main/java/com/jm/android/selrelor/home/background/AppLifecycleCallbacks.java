/*
 * Keeps a count of started activities in the shared BackgroundManager.appCount and turns the edges
 * of that count into app-level events. The start that lifts the count from zero calls
 * onForeground, and the stop that drops it back to zero calls onBackground. The other lifecycle
 * callbacks do nothing.
 */
package com.jm.android.selrelor.home.background;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.jm.android.jumeisdk.SelrelorLogManager;

class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    final BackgroundManager manager;

    AppLifecycleCallbacks(BackgroundManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The flag is read before the increment so that only the first start after the count was
        // zero calls onForeground; for example, 0 to 1 fires it and 1 to 2 does not.
        boolean wasBackground = (manager.appCount == 0);
        manager.appCount++;
        if (wasBackground) {
            manager.onForeground(activity);
        }

        SelrelorLogManager.getInstance().error("BackgroundManager","onActivityStarted调用了,appCount="+manager.appCount);
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The decrement comes before the check, so the stop that takes the count from 1 to 0
        // reports background.
        manager.appCount--;
        SelrelorLogManager.getInstance().error("BackgroundManager","onActivityStopped调用了,appCount="+manager.appCount);
        if (manager.appCount == 0) {
            manager.onBackground(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
