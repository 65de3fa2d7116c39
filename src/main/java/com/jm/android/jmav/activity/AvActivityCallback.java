/*
 * Implements AvActivity.LiveReadyCallback so that activity.sendTextMessage() runs whether the
 * live-ready step reports cancel or ready.
 */
package com.jm.android.jmav.activity;

class AvActivityCallback
        implements AvActivity.LiveReadyCallback {
    final AvActivity activity;


    AvActivityCallback(AvActivity avActivity) {
        activity = avActivity;
    }


    @Override
    public void onCancel() {
        activity.sendTextMessage();
    }


    @Override
    public void onReady() {
        activity.sendTextMessage();
    }

}
