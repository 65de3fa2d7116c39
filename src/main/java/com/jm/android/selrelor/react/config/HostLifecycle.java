/*
 * Host-activity lifecycle hooks: creation attaches the activity to AppConfigManager and
 * destruction detaches it, while onKeyDown decides what the back key does based on the manager's
 * activity stack; the other hooks do nothing. The only state is the time of the last back press,
 * kept between calls to detect a quick second press.
 */
package com.jm.android.selrelor.react.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.Toast;

import com.android.jm.rn.base.config.IActivityLifecycle;
import com.facebook.react.modules.core.PermissionListener;
import com.jm.android.jumeisdk.manager.AppConfigManager;

public class HostLifecycle implements IActivityLifecycle {
    /**
     * Starts at 0, so the first qualifying press is always far more than 2000 ms later and shows
     * the toast instead of exiting.
     */
    private long lastBackPressTime = 0;

    @Override
    public void onHostCreate(Bundle savedInstanceState, Activity activity) {
        AppConfigManager.getInstance().attach(activity);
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
        AppConfigManager.getInstance().detach(activity);
    }

    @Override
    public void onHostNewIntent(Intent intent) {

    }

    @Override
    public void onHostSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onHostRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onHostActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onHostBackPressed() {

    }

    @Override
    public void requestHostPermissions(String[] permissions, int requestCode, PermissionListener listener) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event, Activity activity) {
        AppConfigManager manager = AppConfigManager.getInstance();
        // A repeat count of 0 limits this to the first down event, so holding the key does not
        // trigger it again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // The check is on the exact class, so a subclass of rootClass goes down this branch;
            // the method still returns false here, leaving the event to normal back handling.
            if (activity.getClass() != AppConfigManager.rootClass) {
                if (manager.canFinish(activity)) {
                    manager.clearActivity((Context) activity);
                }
            } else {
                // On the root activity with more than one stacked entry, the top entry is removed
                // and true consumes the key.
                if (manager.getActivityStack() != null && manager.getActivityStack().size() > 1) {
                    manager.removeActivity(manager.getTopActivity());
                    return true;
                } else {
                    // 两次返回键间隔小于2秒则退出应用
                    if (System.currentTimeMillis() - lastBackPressTime < 2000) {
                        // Clears the manager's activities before finishing this one and killing
                        // the process.
                        manager.clearAll();

                        activity.finish();
                        Process.killProcess(Process.myPid());
                    } else {
                        Toast.makeText(activity, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
                    }
                    // Updated in both branches: a press at 10000 ms then one at 11500 ms gives
                    // 1500 < 2000 and exits.
                    lastBackPressTime = System.currentTimeMillis();
                }
            }
        }
        return false;
    }
}
