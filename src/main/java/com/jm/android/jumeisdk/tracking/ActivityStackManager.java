/*
 * Tracks live activities in push order, with the last element as the top, and finishes them on
 * request. Pushing an activity of an ignored class first finishes every non-ignored entry below
 * the top and can drop an older entry of the same class. The ignored-class list is static, so it
 * is shared by all instances.
 */
package com.jm.android.jumeisdk.tracking;

import android.app.Activity;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ActivityStackManager {
    private static ActivityStackManager instance;

    public static ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    public static List<Class<?>> ignoredActivityClasses = new LinkedList<Class<?>>();  //需要被忽略的ActivityClasses
    public static List<Activity> allActivities = new LinkedList<Activity>();

    private List<Activity> activityStack = new LinkedList<Activity>();
    /**
     * Set inside pushActivity when a same-class entry is found, and cleared there right after that
     * entry is removed.
     */
    private boolean pendingRemoval = false;
    public static Class<?> mainClass;

    public boolean pushActivity(Activity activity) {
        //  入栈的是忽略类时，关闭栈内非忽略类的Activity
        int stackTopIndex = 0;
        if (isIgnoredActivity(activity)) {
            // The bound is read on each pass, so it shrinks as entries are removed, and the
            // current top is never examined. Trace: stack [A, B, C, D] with A and C ignored and C
            // of the pushed class. B is finished and i steps back, C is matched at index 1, and D
            // is skipped. After the add, index 1 is removed, leaving [A, D, new].
            for (int i = 0; i < activityStack.size() - 1; i++) {  //只考虑到倒数第二个元素
                if (!isIgnoredActivity(activityStack.get(i))) {
                    finishActivity(activityStack.get(i));
                    i -= 1;  //元素已从栈中移除，下标回退
                }
                // Index 0 is never marked, and later matches overwrite earlier ones. So only the
                // last same-class entry above the bottom is dropped, and finish() is not called on
                // it.
                if (i > 0) {
                    if (activityStack.get(i).getClass().equals(activity.getClass())) {
                        pendingRemoval = true;
                        stackTopIndex = i;
                    }
                }
            }
        }

        if (!activityStack.add(activity)) {
            return false;
        }

        if (pendingRemoval) {
            pendingRemoval = false;
            activityStack.remove(stackTopIndex);
        }
        return true;
    }

    /**
     * Finishes without removing, so entries stay in the list until removeActivity or
     * finishActivity is called for them.
     */
    public void finishAllActivities() {
        for (Activity activity : activityStack) {
            if (null != activity) {
                activity.finish();
            }
        }
    }

    public void exitApp() {
        for (Activity activity : activityStack) {
            if (null != activity) {
                activity.finish();
            }
        }
        System.exit(0);
    }

    public void finishActivity(Activity activity) {
        if (null != activity) {
            activity.finish();
            activityStack.remove(activity);
        }
    }

    public Activity getTopActivity() {
        Activity topActivity = null;
        if (null != activityStack && 0 != activityStack.size()) {
            topActivity = activityStack.get(activityStack.size() - 1);
        }
        return topActivity;
    }

    public boolean isIgnoredActivity(Activity activity) {
        for (int i = 0; i < ignoredActivityClasses.size(); i++) {
            if (activity.getClass() == ignoredActivityClasses.get(i)) {
                return true;
            }
        }
        return false;
    }

    public void removeActivity(Activity activity) {
        if (null != activity) {
            activityStack.remove(activity);
        }
    }

    public void addIgnoredClass(Class<?> cls) {
        if (null != cls) {
            ignoredActivityClasses.add(cls);
        }
    }

    public List<Activity> getActivityStack() {
        return activityStack;
    }

    public void finishActivities(List<Activity> activities) {
        // 这里不能使用foreach方式进行迭代，因为要在迭代中remove某个元素
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (null != activity) {
                activity.finish();
                iterator.remove();
            }
        }
    }
}
