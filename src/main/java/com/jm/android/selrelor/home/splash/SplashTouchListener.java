/*
 * Tracks whether the user is pressing the splash by toggling the static flag that
 * CompletionChecker waits on. Down and move clear it, cancel and up set it, and only up also
 * triggers the presenter's ad-click handling.
 */
package com.jm.android.selrelor.home.splash;

import android.view.MotionEvent;
import android.view.View;

class SplashTouchListener implements View.OnTouchListener {

    private final SplashPresenter presenter;

    SplashTouchListener(SplashPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                SplashPresenter.setUserLongClickComplete(false);
                break;
            case MotionEvent.ACTION_MOVE:
                SplashPresenter.setUserLongClickComplete(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                SplashPresenter.setUserLongClickComplete(true);
                break;

            case MotionEvent.ACTION_UP:
                SplashPresenter.setUserLongClickComplete(true);
                presenter.handleAdClick();
                break;
        }
        // Consuming every event keeps move and up events arriving after down.
        return true;
    }
}
