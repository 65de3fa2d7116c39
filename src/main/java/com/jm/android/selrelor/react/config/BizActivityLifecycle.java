/*
 * Connects a React Native host activity's lifecycle to the app: it runs a pre-create UI step,
 * registers and unregisters the host in ActivityStackManager, passes the Weibo auth result to
 * SinaWeiboUtil, and handles the back key. Most other callbacks are left empty. The back-key
 * handling relies on ActivityStackManager's list, which onHostCreate and onHostDestroy keep in
 * step with the hosts.
 */
package com.jm.android.selrelor.react.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.Toast;

import com.android.jm.rn.base.config.IActivityLifecycle;
import com.facebook.react.modules.core.PermissionListener;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.jumeisdk.SdkLogManager;
import com.jm.android.jumeisdk.tracking.ActivityStackManager;
import com.selrelor.share.sina.SinaWeiboUtil;
import com.selrelor.ui.app.SelreLorUIDelegate;

/**
 * 该class是提供给react的生命周期通知类
 */

public class BizActivityLifecycle implements IActivityLifecycle {


    /**
     * Time of the last back press on the main activity, in epoch milliseconds. Starting at 0 makes
     * the first press always show the toast, because the gap to the current time is far above
     * 2000.
     */
    private long lastBackPressTime = 0;

    @Override
    public void onPreOnCreate(Activity activity) {
        // A new delegate is built for each call and only its pre-create step is run, before the
        // activity's own creation.
        SelreLorUIDelegate wrapper = new SelreLorUIDelegate(activity);
        wrapper.onPreCreate();
    }

    @Override
    public void onHostCreate(Bundle savedInstanceState, Activity activity) {
        // Registers the React Native host in ActivityStackManager's activity list, and onHostDestroy
        // removes it again.
        ActivityStackManager.getInstance().pushActivity(activity);
    }

    @Override
    public void onHostStart(Activity activity) {
    }

    @Override
    public void onHostRestart(Activity activity) {
    }

    @Override
    public void onHostResume(Activity activity) {
    }

    @Override
    public void onHostPause(Activity activity) {
    }

    @Override
    public void onHostStop(Activity activity) {
    }

    @Override
    public void onHostDestroy(Activity activity) {
        // The removal keeps ActivityStackManager's list from holding destroyed hosts.
        ActivityStackManager.getInstance().removeActivity(activity);
    }

    @Override
    public void onHostNewIntent(Intent data) {
    }

    @Override
    public void onHostSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onHostRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onHostActivityResult(int requestCode, int resultCode, Intent data) {
        // 微博授权回调的请求码
        if (requestCode == 32973) {
            SelreLorApplication selrelor = SelreLorApplication.getInstance();
            // If the application instance is null, the auth result is dropped without logging.
            if (selrelor != null) {
                SdkLogManager.getInstance().logInfo("ReactNativeTag.BizActivityLifecycle", "onHostActivityResult: WEIBO_REQ_CODE");
                // Uses the application context, so the Weibo helper never holds the host activity.
                SinaWeiboUtil.getInstance(selrelor.getApplicationContext()).authCallBack(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onHostBackPressed() {
    }

    @Override
    public void requestHostPermissions(String[] permission, int requestCode, PermissionListener listener) {
    }

    /**
     * 处理返回键，两秒内连按两次返回键退出应用
     *
     * @param keyCode
     * @param event
     * @param activity
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event, Activity activity) {
        ActivityStackManager activityManager = ActivityStackManager.getInstance();
        // Only the first back-key event counts, so holding the key down does not fire this
        // repeatedly.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (activity.getClass() != ActivityStackManager.mainClass) {
                // Finishes a non-main activity only if it is in the stack, then returns false so
                // the default back handling still runs.
                if (activityManager.getActivityStack().contains(activity)) {
                    activityManager.finishActivity(activity);
                }
            } else {
                // If other activities sit above the main one, it closes the top one and consumes
                // the key, so no exit timer starts.
                if (activityManager.getActivityStack() != null && activityManager.getActivityStack().size() > 1) {
                    activityManager.finishActivity(activityManager.getTopActivity());
                    return true;
                }

                // Example: a press at 10 000 ms shows the toast, and a press at 11 500 ms gives a
                // gap of 1500, below 2000, so every tracked activity is finished and the process
                // is killed.
                if ((System.currentTimeMillis() - lastBackPressTime) < 2000) {
                    activityManager.finishAllActivities();
                    activity.finish();
                    Process.killProcess(Process.myPid());
                } else {
                    Toast.makeText(activity, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
                }
                lastBackPressTime = System.currentTimeMillis();
            }
        }
        return false;
    }
}
