/*
 * Turns the lottery check held in the activity's lotteryHandler into a message for the activity's
 * handler. On success, code 1 sets requestCode to 3 and posts 222, and any other code posts 444.
 * Failure and error copy the lottery handler's message into m_sMessage and post 444.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.baselib.request.ApiTool;

class PraiseCheckApiListener implements ApiTool.ApiListener {
    final PraiseActivity activity;

    PraiseCheckApiListener(PraiseActivity activity) {
        this.activity = activity;
    }

    public void onSuccess() {
        // Nothing is posted once the activity is finishing or has no handler, so late callbacks
        // are dropped.
        if (this.activity != null && this.activity.handler != null && !this.activity.isFinishing()) {
            if (1 == this.activity.lotteryHandler.getCode()) {
                // requestCode is later passed as the request_code extra when a praise row is
                // opened.
                this.activity.requestCode = 3;
                this.activity.handler.sendMessage(this.activity.handler.obtainMessage(222));
                return;
            }
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(444));
        }
    }

    public void onFail() {
        if (this.activity != null && this.activity.handler != null && !this.activity.isFinishing()) {
            this.activity.m_sMessage = this.activity.lotteryHandler.getMessage();
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(444));
        }
    }

    public void onError() {
        if (this.activity != null && this.activity.handler != null && !this.activity.isFinishing()) {
            this.activity.m_sMessage = this.activity.lotteryHandler.getMessage();
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(444));
        }
    }
}
