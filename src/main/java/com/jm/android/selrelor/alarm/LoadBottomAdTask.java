package com.jm.android.selrelor.alarm;

/**
 * The code names no server address for the god list, so the gods are read from god.db, where
 * the download manager keeps them; the result reaches the screen as message 8 or 9.
 */
class LoadBottomAdTask implements Runnable {
    final GodWakeYouUpActivity activity;

    LoadBottomAdTask(GodWakeYouUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sendGodListMessage();
    }
}
