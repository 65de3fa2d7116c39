/*
 * Keeps one process-wide list of activities so they can be closed together: callers register each
 * activity on the shared instance, and finishAll calls finish on every registered activity in the
 * order added, then empties the list.
 */
package com.selrelor.usercenter.component.activities.customerservice;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级界面管理类
 * finishAll 关闭所有已添加的界面
 */

public class CustomerServiceActivityManager {
    private static CustomerServiceActivityManager mServiceActivityManager;
    private List<Activity> mCSActivityList = new ArrayList<>();

    private CustomerServiceActivityManager() {
    }

    public static CustomerServiceActivityManager getInstance() {
        if (null == mServiceActivityManager) {
            mServiceActivityManager = new CustomerServiceActivityManager();
        }
        return mServiceActivityManager;
    }

    public void addActivity(Activity activity) {
        mCSActivityList.add(activity);
    }

    /**
     * Drops the references without finishing any activity.
     */
    public void clearActivity() {
        mCSActivityList.clear();
    }

    public void finishAll() {
        for (int i = 0; i < mCSActivityList.size(); i++) {
            mCSActivityList.get(i).finish();
        }
        mCSActivityList.clear();
    }
}
