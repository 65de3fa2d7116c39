/*
 * Turns an API callback into a message on the owner's handler. Success with code 1 sends 25. Any
 * other code, and every failure or error, copies lotteryHandler's message into owner.message and
 * sends 6.
 */
package com.jm.android.selrelor.buy;

import com.jm.android.selrelor.baselib.request.ApiTool;

class  PageApiListener implements ApiTool.ApiListener {
    final ProductBuyHelper owner;
    PageApiListener(ProductBuyHelper owner) { this.owner = owner;
    }
    @Override
    public void onSuccess() {
        // Nothing is sent if the handler or activity is null or the activity is finishing.
        if (owner.handler != null && owner.activity != null && !owner.activity.isFinishing()) {
            if (1 == owner.lotteryHandler.getCode()) {
                owner.handler.sendMessage(owner.handler
                        .obtainMessage(25));
            } else {
                // The message is written before sending, so it is already in place when message 6
                // is handled.
                owner.message = owner.lotteryHandler.getMessage();
                owner.handler.sendMessage(owner.handler
                        .obtainMessage(6));
            }
        }
    }

    @Override
    public void onFail() {
        if (owner.handler != null && owner.activity != null && !owner.activity.isFinishing()) {
            owner.message = owner.lotteryHandler.getMessage();
            owner.handler.sendMessage(owner.handler
                    .obtainMessage(6));
        }
    }

    @Override
    public void onError() {
        if (owner.handler != null && owner.activity != null && !owner.activity.isFinishing()) {
            owner.message = owner.lotteryHandler.getMessage();
            owner.handler.sendMessage(owner.handler
                    .obtainMessage(6));
        }
    }
}
