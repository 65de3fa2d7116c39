/*
 * Hosts a React Native screen and relays Android activity events to an optional IActivityLifecycle
 * hook taken from ReactNative's business config. Most overrides call the superclass first and then
 * the hook. onCreate calls the hook both before and after super, and the save and restore methods
 * call it before super. The hook is looked up again on every callback, and when it is null only
 * the superclass behaviour runs. The component name to render and the saved "moduleName" both come
 * from the shared app cache.
 */
package com.android.jm.rn.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.android.jm.rn.base.ReactNative;
import com.android.jm.rn.base.config.IActivityLifecycle;
import com.android.jm.rn.utils.RnDebugLog;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.modules.core.PermissionListener;

public class ReactMainActivity extends SensorBaseActivity {

    private static final String TAG = "ReactNativeTag." + ReactMainActivity.class.getSimpleName();
    /**
     * Assigned only in createReactActivityDelegate, so it stays null until the superclass asks for
     * a delegate.
     */
    private RnActivityDelegate mDelegate;

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        // Keeps the delegate it returns so that getDelegate can hand the same instance to callers.
        mDelegate = new RnActivityDelegate(this, getMainComponentName());

        return mDelegate;
    }

    @Override
    protected String getMainComponentName() {
        // Reads the name from the process-wide app cache on each call, so whatever the cache holds
        // at that moment is what gets rendered.
        return ReactNative.getInstance().getAppCache().getMainComponentName();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        RnDebugLog.i(TAG, "onSaveInstanceState module :" + ReactNative.getInstance().getAppCache().getMainComponentName());
        // Records the component name under the key "moduleName" before the hook runs, so the hook
        // sees a bundle that already holds it.
        outState.putString("moduleName", ReactNative.getInstance().getAppCache().getMainComponentName());

        if (ReactNative.getInstance().getBizConfig().getActivityLifecycle() != null) {
            ReactNative.getInstance().getBizConfig().getActivityLifecycle().onHostSaveInstanceState(outState);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The hook receives the saved state before the superclass restores its views.
        if (ReactNative.getInstance().getBizConfig().getActivityLifecycle() != null) {
            ReactNative.getInstance().getBizConfig().getActivityLifecycle().onHostRestoreInstanceState(savedInstanceState);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fetched once, so the pre-create and post-create calls go to the same hook instance.
        IActivityLifecycle activityLifecycle = ReactNative.getInstance().getBizConfig().getActivityLifecycle();

        if (activityLifecycle != null) {
            activityLifecycle.onPreOnCreate(this);
        }

        // onPreOnCreate runs before the superclass creates the React view, and onHostCreate runs
        // after it.
        super.onCreate(savedInstanceState);

        if (activityLifecycle != null) {
            activityLifecycle.onHostCreate(savedInstanceState, this);
        }
    }

    @Override
    protected void onStart() {
        // In this and the following callbacks, the hook runs after the superclass has handled the
        // event.
        super.onStart();

        if (ReactNative.getInstance().getBizConfig().getActivityLifecycle() != null) {
            ReactNative.getInstance().getBizConfig().getActivityLifecycle().onHostStart(this);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        if (ReactNative.getInstance().getBizConfig().getActivityLifecycle() != null) {
            ReactNative.getInstance().getBizConfig().getActivityLifecycle().onHostRestart(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (ReactNative.getInstance().getBizConfig().getActivityLifecycle() != null) {
            ReactNative.getInstance().getBizConfig().getActivityLifecycle().onHostResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (ReactNative.getInstance().getBizConfig().getActivityLifecycle() != null) {
            ReactNative.getInstance().getBizConfig().getActivityLifecycle().onHostPause(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (ReactNative.getInstance().getBizConfig().getActivityLifecycle() != null) {
            ReactNative.getInstance().getBizConfig().getActivityLifecycle().onHostStop(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (ReactNative.getInstance().getBizConfig().getActivityLifecycle() != null) {
            ReactNative.getInstance().getBizConfig().getActivityLifecycle().onHostDestroy(this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (ReactNative.getInstance().getBizConfig().getActivityLifecycle() != null) {
            ReactNative.getInstance().getBizConfig().getActivityLifecycle().onHostNewIntent(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (ReactNative.getInstance().getBizConfig().getActivityLifecycle() != null) {
            ReactNative.getInstance().getBizConfig().getActivityLifecycle().onHostActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The hook is called after the superclass back handling, so it cannot stop that handling.
        super.onBackPressed();

        if (ReactNative.getInstance().getBizConfig().getActivityLifecycle() != null) {
            ReactNative.getInstance().getBizConfig().getActivityLifecycle().onHostBackPressed();
        }
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // Both the superclass and the hook receive the same permissions, request code and
        // listener.
        super.requestPermissions(permissions, requestCode, listener);

        if (ReactNative.getInstance().getBizConfig().getActivityLifecycle() != null) {
            ReactNative.getInstance().getBizConfig().getActivityLifecycle().requestHostPermissions(permissions, requestCode, listener);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Set to true only when a hook exists and consumes the key.
        boolean finished = false;

        if (ReactNative.getInstance().getBizConfig().getActivityLifecycle() != null) {
            finished = ReactNative.getInstance().getBizConfig().getActivityLifecycle().onKeyDown(keyCode, event, this);
        }

        // If the hook returns true, super is skipped and true is returned. Otherwise, including
        // when there is no hook, the superclass's result is used.
        if (!finished) {
            return super.onKeyDown(keyCode, event);
        } else {
            return finished;
        }
    }

    /**
     * Returns null if no delegate has been created yet.
     */
    public RnActivityDelegate getDelegate() {
        return mDelegate;
    }
}
