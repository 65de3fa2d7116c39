package com.jm.android.selrelor.alarm;

/**
 * Reads the cached gods off the UI thread; the result reaches the screen through its handler.
 */
class LoadGodListTask implements Runnable {
    final GodRankingActivity activity;

    LoadGodListTask(GodRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadCachedGods();
    }
}
