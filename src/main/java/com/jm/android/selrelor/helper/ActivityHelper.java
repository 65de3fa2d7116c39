package com.jm.android.selrelor.helper;

import android.app.Activity;

import com.jm.android.jumeisdk.tracking.ActivityStackManager;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;

/**
 * What the base pages and the deep-link entry run for each activity they create: init keeps the
 * application context for the helpers that read it, register puts the activity on the activity
 * stack unless the lifecycle listener already did.
 */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    public static void init(Activity activity) {
        AppContextHolder.init(activity);
    }

    public static void register(Activity activity) {
        ActivityStackManager manager = ActivityStackManager.getInstance();
        if (!manager.getActivityStack().contains(activity)) {
            manager.pushActivity(activity);
        }
    }

    public static void prepare(Activity activity) {
        init(activity);
    }

    public static void setup(Activity activity) {
        register(activity);
    }
}
