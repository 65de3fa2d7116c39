/*
 * Stops the activity's scanner when one is set; with a null scanner the run does nothing.
 */
package com.jm.android.selrelor.zxing;

class ScanStopRunnable implements Runnable {
    final CaptureActivity captureActivity;

    ScanStopRunnable(CaptureActivity captureActivity) {
        this.captureActivity = captureActivity;
    }

    @Override
    public void run() {
        if(this.captureActivity.scanner != null) {
            this.captureActivity.scanner.stop();
        }

    }
}
