/*
 * Shows a decoded bank card number on the scan screen only when its confidence is above the
 * activity's mconfidence threshold. Otherwise the run does nothing and the current display stays
 * as it is.
 */
package com.jm.android.selrelor.loanlib.faceplusplus;

import android.view.View;

class BankCardShowNumberRunnable implements Runnable {
    final BankCardScanActivity.DecodeThread decodeThread;
    final float confidence;
    final String num;

    BankCardShowNumberRunnable(final BankCardScanActivity.DecodeThread decodeThread, final float confidence, final String num) {
        this.decodeThread = decodeThread;
        this.confidence = confidence;
        this.num = num;
    }

    @Override
    public void run() {
        // The test is strictly greater, so a confidence equal to the threshold (for example 0.8
        // against 0.8) leaves the screen unchanged.
        if (this.confidence > this.decodeThread.activity.mconfidence) {
            // INVISIBLE rather than GONE, so the hint text keeps its layout space while hidden.
            this.decodeThread.activity.numText.setVisibility(View.VISIBLE);
            this.decodeThread.activity.pointText.setVisibility(View.INVISIBLE);
            this.decodeThread.activity.numText.setText(this.num);
        }
    }
}
