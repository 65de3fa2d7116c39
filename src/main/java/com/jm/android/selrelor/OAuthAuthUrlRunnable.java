package com.jm.android.selrelor;

/**
 * Takes the authorize page the caller passed ("auth_url") as the page to open and hands it to the
 * UI thread with message 1.
 */
class OAuthAuthUrlRunnable implements Runnable {
    final OAuthV2ForLoginActivity activity;

    OAuthAuthUrlRunnable(OAuthV2ForLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pendingAuthUrl = activity.authUrl;
        activity.handler.sendEmptyMessage(1);
    }
}
