/*
 * Once a style is set, resizes the countdown from its width less 20, rebuilds its views, sends
 * message 291 and shows the remaining time.
 */
package com.jm.android.selrelor.home.view;

class CountdownTicker implements Runnable {

    final MetroCountdown countdown;

    CountdownTicker(MetroCountdown countdown) {
        this.countdown = countdown;
    }

    @Override
    public void run() {
        if (countdown.style != null) {
            countdown.layoutSizes(countdown.getWidth() - 20);
            countdown.rebuildViews();
            countdown.handler.sendEmptyMessage(291);
            countdown.updateTime(countdown.remainingTime);
        }
    }

}
