package com.jm.android.selrelor.buyflow.activity.paycenter;

import android.content.Intent;

import com.jm.android.selrelor.buyflow.callback.FragmentResultCallback;

/**
 * Result of the concise flow's root pay-center page: it becomes the activity's result.
 */
public class PayCenterFragmentListener implements FragmentResultCallback {

    private final ConciseBuyFlowActivity activity;

    public PayCenterFragmentListener(ConciseBuyFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        activity.setResult(resultCode, data);
    }
}
