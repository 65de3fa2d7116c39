/*
 * Implements AvActivity.LiveReadyCallback by holding two ints from construction and passing them
 * to activity.sendLike(firstArg, secondArg) on either cancel or ready, so the like goes out in
 * both cases.
 */
package com.jm.android.jmav.activity;

class AvActivityRetryCallback
        implements AvActivity.LiveReadyCallback {
    final AvActivity activity;
    final int firstArg;
    final int secondArg;


    AvActivityRetryCallback(AvActivity avActivity, int i1, int i2) {
        activity = avActivity;
        firstArg = i1;
        secondArg = i2;
    }


    @Override
    public void onCancel() {
        activity.sendLike(firstArg, secondArg);
    }


    @Override
    public void onReady() {
        activity.sendLike(firstArg, secondArg);
    }

}
