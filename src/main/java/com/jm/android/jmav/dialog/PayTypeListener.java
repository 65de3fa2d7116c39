/*
 * Payment callback that relays each outcome to the RechargeDialog as an empty message on its
 * messageDispatcher, so all four outcomes reach one handler.
 */
package com.jm.android.jmav.dialog;

import com.jm.android.jmav.social.PayCallback;

/**
 * Maps each payment choice to an owner state: success 3, cancel 4, finish 5, failure 6.
 */
class PayTypeListener implements PayCallback {

    /**
     * Dialog whose messageDispatcher receives every payment outcome.
     */
    RechargeDialog owner;

    PayTypeListener(RechargeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onPaySuccess() {
        owner.messageDispatcher.sendEmptyMessage(3);
    }

    @Override
    public void onPayCancel() {
        owner.messageDispatcher.sendEmptyMessage(4);
    }

    @Override
    public void onPayFailure() {
        owner.messageDispatcher.sendEmptyMessage(6);
    }

    @Override
    public void onPayFinish() {
        owner.messageDispatcher.sendEmptyMessage(5);
    }
}
