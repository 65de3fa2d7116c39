package com.jm.android.selrelor.baselib.utils;

import android.content.Context;

import com.jm.android.selrelor.baselib.tools.CommonUtils2;

/**
 * The shopping cart's item count kept in the settings, which the cart badges show.
 */
public final class CartCountManager {

    private static CartCountManager instance;

    private final Context context;

    private CartCountManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CartCountManager getInstance(Context context) {
        if (instance == null) {
            instance = new CartCountManager(context);
        }
        return instance;
    }

    /** Adds count items (after an add to cart) to the stored count. */
    public synchronized void addCount(int count) {
        CommonUtils2.setShopCartNum(context, CommonUtils2.getShopCartNum(context) + count);
    }
}
