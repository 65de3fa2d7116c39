/*
 * Keeps an app-wide ordered list of live activities, oldest first and newest last, reached through
 * one lazily created shared instance. Callers push each activity as it starts and remove it when
 * it ends. pushActivity uses the static excludedClasses list to clear other screens beneath an
 * excluded one. redirectToTarget uses the same list with redirectClass to leave an excluded screen
 * that is on top. The finish methods call Activity.finish on entries, and finishAllAndExit also
 * ends the process.
 */
package com.jm.android.jumeisdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ActivityStack {

    /**
     * Created on the first getInstance call and reused for every later call.
     */
    private static ActivityStack instance;

    /**
     * 栈顶时需要重定向的Activity的Class
     */
    public static List<Class<?>> excludedClasses = new LinkedList<Class<?>>();

    public static List<Activity> activityList = new LinkedList<Activity>();

    /**
     * 重定向时跳转的目标Class
     */
    public static Class<?> redirectClass;

    /**
     * Tracked activities in push order; the last element is treated as the top of the stack.
     */
    private List<Activity> activities = new LinkedList<Activity>();

    /**
     * Set during a push when an older entry of the same class is found, and cleared once that
     * entry has been dropped from the list.
     */
    private boolean duplicateFound = false;

    /**
     * 获取ActivityStack实例
     *
     * @return
     */
    public static ActivityStack getInstance() {

        if (instance == null) {
            instance = new ActivityStack();
        }

        return instance;
    }

    /**
     * 压入Activity
     *
     * @param activity
     * @return
     */
    public boolean pushActivity(Activity activity) {

        boolean success = false;

        int replaceIndex = 0;

        // For an excluded newcomer, every non-excluded entry except the last is finished and
        // removed. Stepping i back keeps the loop from skipping the entry that shifts into the
        // freed slot. A same-class entry found past index 0 is remembered for removal.
        if (isExcludedClass(activity)) {
            for (int i = 0; i < activities.size() - 1; i++) {

                if (!isExcludedClass(activities.get(i))) {
                    finishActivity(activities.get(i));

                    i--;
                }

                if (i > 0 && activities.get(i).getClass().equals(activity.getClass())) {
                    duplicateFound = true;
                    replaceIndex = i;
                }
            }
        }

        // The recorded duplicate is taken out of the list only after the add succeeds, and it is
        // not finished here.
        boolean isAdd = activities.add(activity);

        if (isAdd) {
            if (duplicateFound) {
                duplicateFound = false;
                activities.remove(replaceIndex);
            }

            success = true;
        }

        return success;
    }

    /**
     * 返回最上层Activity
     */
    public Activity getTopActivity() {

        // On an empty list this asks for index -1, and LinkedList throws
        // IndexOutOfBoundsException.
        Activity activity = activities.get(activities.size() - 1);

        return activity;
    }

    /**
     * 判断指定activity的Class，是否包含在excludedClasses中
     *
     * @param activity
     * @return
     */
    public boolean isExcludedClass(Activity activity) {

        boolean finded = false;

        for (int i = 0; i < excludedClasses.size(); i++) {

            // Compares exact classes, so a subclass of an excluded class does not match.
            if (activity.getClass() == excludedClasses.get(i)) {

                finded = true;

                break;
            }
        }

        return finded;
    }

    /**
     * 判断最上层Activity是否属于需要重定向的Activity
     *
     * @param context
     */
    public void redirectToTarget(Context context) {
        // Acts only when the top entry is excluded; the intent targets whatever redirectClass
        // currently holds.
        if (activities.size() > 0 && isExcludedClass(activities.get(activities.size() - 1))) {
            Intent intent = new Intent();
            intent.setClass(context, redirectClass);
            context.startActivity(intent);
            // The fade transition can be applied only when the caller passed an Activity as the
            // context.
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
    }

    /**
     * 移除指定Activity
     *
     * @param activity
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
        }
    }

    /**
     * 消除指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
            activities.remove(activity);
        }
    }

    /**
     * 消除所有的Activity
     */
    public void finishAll() {
        // Entries are finished but stay in the list; they leave it only through removeActivity or
        // finishActivity.
        for (Activity activity : activities) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * 消除所有的Activity并退出进程
     */
    public void finishAllAndExit() {
        for (Activity activity : activities) {
            if (activity != null) {
                activity.finish();
            }
        }

        // Ends the process with status 0 right after the finishes are requested.
        System.exit(0);
    }

    /**
     * 往Excluded队列中添加指定的Activity
     *
     * @param clazz
     */
    public void addExcludedClass(Class<?> clazz) {
        if (clazz != null) {
            excludedClasses.add(clazz);
        }
    }

    /**
     * finish传入的所有Activity的实例
     *
     * @param list
     */
    public void finishActivities(List<Activity> list) {

        // Uses the iterator so finished entries can be removed from the caller's list while
        // walking it; null entries are left in place.
        Iterator<Activity> it = list.iterator();

        while (it.hasNext()) {

            Activity activity = it.next();

            if (activity != null) {
                activity.finish();
                it.remove();
            }
        }
    }

}
