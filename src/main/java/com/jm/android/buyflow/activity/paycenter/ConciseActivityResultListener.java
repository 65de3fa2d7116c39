/*
 * Holds the ConciseBuyFlowActivity it was built for and answers ActivityResultListener's
 * onActivityResult2 callback. The body returns without acting on the request code, result code or
 * intent.
 */
package com.jm.android.buyflow.activity.paycenter;

import android.content.Intent;

import com.jm.android.buyflow.listener.ActivityResultListener;
import com.jm.android.selrelor.buyflow.activity.paycenter.ConciseBuyFlowActivity;

class ConciseActivityResultListener implements ActivityResultListener {

    final ConciseBuyFlowActivity activity;

    ConciseActivityResultListener(ConciseBuyFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult2(int requestCode, int resultCode, Intent data) {
    }
}
