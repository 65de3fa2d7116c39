package com.jm.android.jumeisdk.config;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The app's open activities (attached and detached by each screen's lifecycle), the tab screens
 * that stay open, and the login state. clear/release finish every open screen.
 */
public class AppConfigManager {
    public static final int LOGIN_STATE = 1;

    public static Class<?> homeActivityClass = null;
    public static Class<?> rootClass = null;

    private static AppConfigManager instance = null;

    private final Stack<Activity> activityStack = new Stack<Activity>();
    private final List<Class<?>> tabActivities = new ArrayList<Class<?>>();
    private int loginState = 0;

    private AppConfigManager() {
    }

    public synchronized static AppConfigManager getInstance() {
        if (instance == null) {
            instance = new AppConfigManager();
        }
        return instance;
    }

    public synchronized void attach(Activity activity) {
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    public synchronized void detach(Activity activity) {
        activityStack.remove(activity);
    }

    public synchronized void registerTabActivity(Class<?> activityClass) {
        if (activityClass != null && !tabActivities.contains(activityClass)) {
            tabActivities.add(activityClass);
        }
    }

    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    public synchronized Activity getTopActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /** A tab screen is not finished on its own; the others are. */
    public synchronized boolean canFinish(Activity activity) {
        return activity != null && !tabActivities.contains(activity.getClass());
    }

    public synchronized void removeActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void clearActivity(Context context) {
        if (context instanceof Activity) {
            removeActivity((Activity) context);
        }
    }

    /** Finishes every open screen. */
    public synchronized void clearAll() {
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void clear() {
        clearAll();
    }

    /** On exit: every screen is finished and the login state forgotten. */
    public synchronized void release() {
        clearAll();
        loginState = 0;
    }

    /** Drops the screens that have finished without detaching. */
    public synchronized void refresh() {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity == null || activity.isFinishing()) {
                activityStack.remove(i);
            }
        }
    }

    public synchronized void setLoginState(int state) {
        loginState = state;
    }
}
