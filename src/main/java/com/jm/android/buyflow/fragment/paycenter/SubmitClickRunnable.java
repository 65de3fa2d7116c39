/*
 * Simulates a tap on the submit button, so the button's own click handling runs just as it would
 * for a real tap.
 */
package com.jm.android.buyflow.fragment.paycenter;

class SubmitClickRunnable implements Runnable {
    final ConcisePayCenterFragment fragment;
    SubmitClickRunnable(ConcisePayCenterFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.mSubmitBtn.performClick();
    }
}
