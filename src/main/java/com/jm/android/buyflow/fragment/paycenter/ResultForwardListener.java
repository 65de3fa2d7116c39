/*
 * Passes activity results on to the fragment's onPayMethodResult unless the result code is 0,
 * which is Activity.RESULT_CANCELED, so cancelled results are dropped whatever their request code.
 */
package com.jm.android.buyflow.fragment.paycenter;

import android.content.Intent;

import com.jm.android.buyflow.listener.ActivityResultListener;

class ResultForwardListener implements ActivityResultListener {
    final ConcisePayCenterFragment fragment;
    ResultForwardListener(ConcisePayCenterFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onActivityResult2(int requestCode, int resultCode, Intent data) {
        if (resultCode != 0) {
            fragment.onPayMethodResult(requestCode, resultCode, data);
        }
    }
}
