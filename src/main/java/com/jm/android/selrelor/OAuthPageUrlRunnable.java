package com.jm.android.selrelor;

/** Asks the UI thread (message 2) to show the address of the page being loaded. */
class OAuthPageUrlRunnable implements Runnable {
    final OAuthV2ForLoginActivity activity;

    OAuthPageUrlRunnable(OAuthV2ForLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(2);
    }
}
