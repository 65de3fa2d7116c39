/*
 * Handler callback that refreshes the promo card adapter when message 100 arrives, the message
 * that PromoNotifyThread sends. It returns false for each message, so the Handler's own
 * handleMessage still runs afterwards.
 */
package com.jm.android.selrelor.promocard;

import com.jm.android.selrelor.fragment.PromoCardFragment;

import android.os.Handler;
import android.os.Message;

class PromoMessageCallback implements Handler.Callback {
    final
    PromoCardFragment owner;

    PromoMessageCallback(PromoCardFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                this.owner.promoAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }

        return false;
    }
}
