/*
 * Forwards messages whose what is 1000 to ShopCarActivity.onHandlerMessage, on the looper this
 * Handler is bound to, and ignores every other code.
 */
package com.jm.android.buyflow.activity.shopcar;

import android.os.Handler;
import android.os.Message;

class ShopCarHandler extends Handler {
    final ShopCarActivity activity;

    ShopCarHandler(ShopCarActivity shopCarActivity) {
        this.activity = shopCarActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1000:
                this.activity.onHandlerMessage();
                return;
            default:
                return;
        }
    }
}
