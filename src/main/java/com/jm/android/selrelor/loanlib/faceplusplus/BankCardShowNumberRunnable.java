package com.jm.android.selrelor.loanlib.faceplusplus;

/**
 * Shows a decoded card number only when it is confident enough.
 */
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
        // The confidence must be strictly above the threshold; otherwise the screen keeps what it
        // showed before.
        if (this.confidence > this.decodeThread.activity.mconfidence) {
            // 0 is VISIBLE and 4 is INVISIBLE, so the hint text keeps its layout space while
            // hidden.
            this.decodeThread.activity.numText.setVisibility(0);
            this.decodeThread.activity.pointText.setVisibility(4);
            this.decodeThread.activity.numText.setText(this.num);
        }
    }
}
