/*
 * Dispatches the messages that PromoApiListener posts back to the owning fragment. What 0 calls
 * handleSuccess, 1 calls handleFailure, 2 calls handleError, and any other value is ignored. The
 * no-argument Handler constructor binds it to the looper of the thread that creates it.
 */
package com.jm.android.selrelor.promocard;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint({"HandlerLeak"})
class PromoCardHandler extends Handler {
    final
    PromoCardBaseFragment owner;

    PromoCardHandler(PromoCardBaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 0:
                owner.handleSuccess();
                break;
            case 1:
                owner.handleFailure();
                break;
            case 2:
                owner.handleError();
                break;
            default:
                break;
        }
    }
}
