/*
 * Announces the outcome of an add-to-cart request to the rest of the app as a broadcast that
 * carries the result text and an item count as extras.
 */
package com.selrelor.addcart.action;

import android.content.Context;
import android.content.Intent;

import com.jm.android.jumeisdk.LogManager;

public class AddBroadcastSender {
    private Context context;
    private Intent intent;
    public final static String ACTION_ADD_CART_RESULT = "action_add_cart_result";
    public final static String ADD_RESULT = "add_result";
    public final static String ADD_COUNT = "add_count";

    public AddBroadcastSender(Context context) {
        this.context = context;
    }

    public void sendBroadcast(String result, int count) {
        LogManager.getInstance().logInfo("AddCartRequester", "加购结果返回，发送广播，商品数量 == >>" + count);
        // The intent is built on first use and then reused, so each call overwrites the extras set
        // by the previous one.
        if (intent == null) {
            intent = new Intent(ACTION_ADD_CART_RESULT);
        }
        intent.putExtra(ADD_RESULT, result);
        intent.putExtra(ADD_COUNT, count);
        if (context != null) {
            context.sendBroadcast(intent);
        }
    }
}
