/*
 * Runnable posted once a quality page load finishes; it calls the activity web view's hideProgress
 * with 500 milliseconds.
 */
package com.jm.android.selrelor;

class HideQualityProgressTask implements Runnable {
    final QualityWebNotify webNotify;

    HideQualityProgressTask(final QualityWebNotify webNotify) {
        super();
        this.webNotify = webNotify;
    }

    @Override
    public void run() {
        webNotify.activity.webView.hideProgress(500L);
    }
}
