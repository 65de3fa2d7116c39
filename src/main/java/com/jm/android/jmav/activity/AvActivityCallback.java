package com.jm.android.jmav.activity;

class AvActivityCallback
        implements AvActivity.PendingCallback {
    final AvActivity activity;


    AvActivityCallback(AvActivity avActivity) {
        activity = avActivity;
    }


    @Override
    public void onFailure() {
        // The text message is sent whether the pending step failed or succeeded.
        activity.sendTextMessage();
    }


    @Override
    public void onSuccess() {
        activity.sendTextMessage();
    }

}
