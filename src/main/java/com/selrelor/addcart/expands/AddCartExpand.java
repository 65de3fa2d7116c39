/*
 * Listener for add-to-cart outcomes. A success broadcasts "succ" with the handler's quantity,
 * starts the cart animation and raises the cart count by one. Failure and error broadcast "fail"
 * and "error" with -1. The remaining callbacks are empty.
 */
package com.selrelor.addcart.expands;

import android.app.Activity;
import android.content.Context;

import com.jm.android.selrelor.baselib.utils.CartCountManager;
import com.selrelor.addcart.action.AddBroadcastSender;
import com.selrelor.addcart.action.AddCartAnimManager;
import com.selrelor.addcart.data.AddCartHandler;
import com.selrelor.addcart.listeners.InnerAddPiper;

import java.util.Map;

public class AddCartExpand implements InnerAddPiper {

    private Context context;
    private AddBroadcastSender broadcastSender;

    public AddCartExpand(Activity activity) {
        // The Activity is kept as a Context for CartCountManager in addSucc.
        this.context = activity;
        broadcastSender = new AddBroadcastSender(activity);
    }


    @Override
    public void subSucc() {

    }

    @Override
    public void addStart(Map<String, String> addParam) {

    }

    @Override
    public void addDone() {

    }

    @Override
    public void addSucc(AddCartHandler handler) {
        broadcastSender.sendBroadcast("succ", handler.quantity);
        AddCartAnimManager.getManager().startAnim();
        // The count rises by one per success, whatever the quantity is.
        CartCountManager.getInstance(context).addCount(1);
    }

    @Override
    public void addFail() {
        broadcastSender.sendBroadcast("fail", -1);
    }

    @Override
    public void addError() {
        broadcastSender.sendBroadcast("error", -1);
    }

    @Override
    public void hideDialog() {

    }
}
