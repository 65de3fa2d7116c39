/*
 * Runs on the UI thread after a praise is cancelled and redraws that row through updatePrase,
 * passing 0 for both numeric values after the row position.
 */
package com.jm.android.selrelor.social.action;

class PraiseUiUpdater implements Runnable {
    final CancelPraiseCallback owner;

    PraiseUiUpdater(CancelPraiseCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.activity17.updatePrase(owner.blogId, owner.listPosition, 0, 0, owner.icon, owner.countView);
    }
}
