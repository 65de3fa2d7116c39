/*
 * Reloads the fragment's confirmation when the page launched with request code 5555 returns
 * RESULT_OK, and ignores any other code or a cancelled result.
 */
package com.jm.android.buyflow.fragment.paycenter;

import android.app.Activity;
import android.content.Intent;

import com.jm.android.buyflow.listener.ActivityResultListener;

class RefreshOnResultListener implements ActivityResultListener {
    final ConcisePayCenterFragment fragment;
    RefreshOnResultListener(ConcisePayCenterFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onActivityResult2(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 5555 && resultCode == Activity.RESULT_OK) {
            fragment.loadConfirmation();
        }
    }
}
