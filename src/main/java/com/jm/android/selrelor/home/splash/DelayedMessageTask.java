/*
 * Polls every 100 ms until both static init flags on SplashPresenter are set and more than six
 * ticks have passed, then sends empty message 10 to the presenter's handler. An interrupt ends the
 * task without sending.
 */
package com.jm.android.selrelor.home.splash;

class DelayedMessageTask implements Runnable {

    private final SplashPresenter presenter;

    DelayedMessageTask(SplashPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        int splashShowTimes = 0;
        try {
            do {
                Thread.sleep(100);
                splashShowTimes++;
            }
            while (!SplashPresenter.initComplete || !SplashPresenter.initAddressDataComplete || splashShowTimes <= 6);

            presenter.handler.sendEmptyMessage(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
