package com.jm.android.jmav.dialog;

import com.jm.android.jmav.request.PayActionCallback;

/**
 * Maps each payment choice to an owner state: Alipay 3, Weixin 4, cancel 5, bind required 6.
 */
class PayTypeListener implements PayActionCallback {

    RechargeDialog owner;

    PayTypeListener(RechargeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAlipay() {
        owner.messageHandler.sendState(3);
    }

    @Override
    public void onWeixin() {
        owner.messageHandler.sendState(4);
    }

    @Override
    public void onBindRequired() {
        owner.messageHandler.sendState(6);
    }

    @Override
    public void onCancel() {
        owner.messageHandler.sendState(5);
    }
}
