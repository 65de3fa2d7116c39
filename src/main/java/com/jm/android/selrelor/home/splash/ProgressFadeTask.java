/*
 * Fades the player's visibility from 100 down in steps of 2, sleeping delay ms per step, so 50
 * steps take about 50*delay ms. It stops early once the cover time is up, and afterwards marks the
 * cover time up if no ad countdown remains.
 */
package com.jm.android.selrelor.home.splash;

import android.os.SystemClock;

import com.jm.android.selrelor.home.view.contract.SplashView;

class ProgressFadeTask implements Runnable {

    private final SplashPresenter presenter;
    private final int delay;

    ProgressFadeTask(SplashPresenter presenter, int delay) {
        this.presenter = presenter;
        this.delay = delay;
    }

    @Override
    public void run() {
        int alpha = 100;
        while (true) {
            if (alpha <= 0 || presenter.kaipingTimeUp)
                break;
            alpha -= 2;

            // The view is fetched again on each step and skipped when null, so the loop survives a
            // detached view.
            SplashView view = presenter.getView();
            if (view != null) {
                view.setPlayerVisibility(alpha);
            }
            SystemClock.sleep(delay);
        }

        if (presenter.adCountdownSeconds <= 0) {
            presenter.setKaipingTimeUp(true);
        }
    }
}
