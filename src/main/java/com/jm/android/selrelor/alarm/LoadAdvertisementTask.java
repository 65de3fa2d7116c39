package com.jm.android.selrelor.alarm;

/**
 * Loads the wake-up screen's ads. The code names no server address for them, so the ads list
 * keeps what the layout holds.
 */
class LoadAdvertisementTask implements Runnable {
    final GodWakeYouUpActivity activity;

    LoadAdvertisementTask(GodWakeYouUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
