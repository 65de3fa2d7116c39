/*
 * Activity events a fragment hosting React content must handle: back presses, new intents,
 * permission requests with a listener and their results; two return a boolean.
 */
package com.android.jm.rn.base.fragment;

import android.content.Intent;

import com.facebook.react.modules.core.PermissionListener;

public interface IReactLifecycle {
    boolean onBackPressed();
    boolean onNewIntent(Intent intent);
    void requestPermissions(
        final String[] permissions,
        final int requestCode,
        final PermissionListener listener);


    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
