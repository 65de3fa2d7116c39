package com.jm.android.jmav.activity;

class AvActivityRetryCallback
        implements AvActivity.PendingCallback {
    final AvActivity activity;
    final int firstArg;
    final int secondArg;


    AvActivityRetryCallback(AvActivity avActivity, int i1, int i2) {
        activity = avActivity;
        firstArg = i1;
        secondArg = i2;
    }


    @Override
    public void onFailure() {
        // The like is sent with the stored arguments whatever the outcome.
        activity.sendLike(firstArg, secondArg);
    }


    @Override
    public void onSuccess() {
        activity.sendLike(firstArg, secondArg);
    }

}
