/*
 * Maps the lottery check held in checkLotteryHandler to a message for PraiseDetailsActivity's
 * handler. On success, code 1 sets entryType to 3 and posts 222, and any other code posts 444.
 * Failure and error copy that handler's message into m_sMessage and post 444.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.baselib.request.ApiTool;

class PraiseDetailsApiListener implements ApiTool.ApiListener {
    final PraiseDetailsActivity activity;

    PraiseDetailsApiListener(PraiseDetailsActivity activity) {
        this.activity = activity;
    }

    public void onSuccess() {
        // Callbacks that arrive after the activity is finishing, or while its handler is null,
        // post nothing.
        if (this.activity != null && this.activity.handler != null) {
            if (!this.activity.isFinishing()) {
                if (1 == this.activity.checkLotteryHandler.getCode()) {
                    // entryType is the value PraiseDetailsHandler2 passes to onProductUnavailable
                    // when it receives message 4.
                    this.activity.entryType = 3;
                    this.activity.handler.sendMessage(this.activity.handler.obtainMessage(222));
                } else {
                    this.activity.handler.sendMessage(this.activity.handler.obtainMessage(444));
                }
            }
        }
    }

    public void onFail() {
        if (this.activity != null && this.activity.handler != null && !this.activity.isFinishing()) {
            this.activity.m_sMessage = this.activity.checkLotteryHandler.getMessage();
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(444));
        }
    }

    public void onError() {
        if (this.activity != null && this.activity.handler != null && !this.activity.isFinishing()) {
            this.activity.m_sMessage = this.activity.checkLotteryHandler.getMessage();
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(444));
        }
    }
}
