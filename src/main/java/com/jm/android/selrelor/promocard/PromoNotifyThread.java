/*
 * Background thread whose only action is to post empty message 100 to the fragment's handler. The
 * adapter refresh therefore runs on the handler's thread rather than on this one.
 */
package com.jm.android.selrelor.promocard;

import com.jm.android.selrelor.fragment.PromoCardFragment;

class PromoNotifyThread extends Thread {

    final
    PromoCardFragment owner;

    PromoNotifyThread(PromoCardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.handler.sendEmptyMessage(100);
    }
}
