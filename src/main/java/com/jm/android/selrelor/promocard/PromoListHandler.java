/*
 * Runs the RedBagFragment's outcome handlers on the handler's thread. What 0, 1 and 2 map to
 * success, failure and error, and any unknown value is ignored.
 */
package com.jm.android.selrelor.promocard;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint({"HandlerLeak"})
class PromoListHandler extends Handler {
    final
    RedBagFragment owner;

    PromoListHandler(RedBagFragment owner) {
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
            // What 3 redraws the list from the adapter's current data without running any of the
            // outcome handlers.
            case 3:
                owner.listAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
