/*
 * Blocks its own thread, polling every 100 ms, until SplashPresenter.waitToShowGuideResult is set
 * or the thread is interrupted. It then posts a SplashNavigateRunnable to the presenter's handler.
 * On the main thread this polling would block that thread.
 */
package com.jm.android.selrelor.home.splash;

import com.jm.android.selrelor.home.activity.SplashActivity;

class SplashWaitRunnable implements Runnable {
    final SplashPresenter owner;
    final SplashActivity activity;
    final int requestCode;

    SplashWaitRunnable(SplashPresenter owner, SplashActivity activity, int requestCode) {
        this.owner = owner;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        do {
            try {
                if (SplashPresenter.waitToShowGuideResult) {
                    break;
                } else {
                    Thread.sleep(100);
                }
            } catch (InterruptedException e) {
                break;
            }
        } while (true);

        owner.handler.post(new SplashNavigateRunnable(this));
    }
}
