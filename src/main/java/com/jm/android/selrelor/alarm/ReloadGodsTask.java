package com.jm.android.selrelor.alarm;

/**
 * Refreshes the ranking list. The code names no server address for the god list, so the list is
 * read again from god.db, where the download manager keeps the gods.
 */
class ReloadGodsTask implements Runnable {
    final GodRankingActivity activity;

    ReloadGodsTask(GodRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadCachedGods();
    }
}
