/*
 * Lets the host take part in the life of the activity that shows React Native content; an
 * implementation is handed over through BizConfig.Build.setActivityLifecycle. The methods cover
 * creation, start, resume, pause, stop, restart and destruction, back presses, key presses, saved
 * state, new intents, activity results and permission requests; onKeyDown alone returns a value.
 */
package com.android.jm.rn.base.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.facebook.react.modules.core.PermissionListener;

/**
 * 页面生命周期的回调
 */
public interface IActivityLifecycle {

    void onHostActivityResult(int requestCode, int resultCode, Intent data);

    void onHostCreate(Bundle savedInstanceState, Activity activity);

    void onHostDestroy(Activity activity);

    void onHostStop(Activity activity);

    void onHostStart(Activity activity);

    void onHostPause(Activity activity);

    void onHostResume(Activity activity);

    void onHostBackPressed();

    void onHostRestart(Activity activity);

    boolean onKeyDown(int keyCode, KeyEvent event, Activity activity);

    void onHostSaveInstanceState(Bundle savedInstanceState);

    void onHostRestoreInstanceState(Bundle savedInstanceState);

    void onHostNewIntent(Intent intent);

    void requestHostPermissions(String[] permissions, int requestCode, PermissionListener listener);

    void onPreOnCreate(Activity context);
}
