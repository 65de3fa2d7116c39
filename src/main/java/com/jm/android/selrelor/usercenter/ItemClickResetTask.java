/*
 * Clears LoginActivity.clickLocked so the login list again accepts the taps that
 * LoginItemClickListener blocked.
 */
package com.jm.android.selrelor.usercenter;

class ItemClickResetTask implements Runnable {

    final LoginActivity activity;

    ItemClickResetTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.clickLocked = false;
    }
}
