/*
 * Read-only holder pairing an icon and a message with three callback objects from the callback2
 * and callback packages. Each getter returns its field as stored, with no copying or defaults.
 */
package com.jm.android.selrelor.buy;

import android.widget.ImageView;

import com.jm.android.selrelor.buy.callback2.CartCallback;
import com.jm.android.selrelor.buy.callback2.WishCallback;
import com.jm.android.selrelor.buy.callback.StatusCallback;

public class CartAnimData {

    private WishCallback skuInfo;
    private ImageView icon;
    private CartCallback itemInfo;
    private StatusCallback cartInfo;
    private String message;

    public WishCallback getSkuInfo() {
        return skuInfo;
    }

    public CartCallback getItemInfo() {
        return itemInfo;
    }

    public ImageView getIcon() {
        return icon;
    }

    public StatusCallback getCartInfo() {
        return cartInfo;
    }

    public String getMessage() {
        return message;
    }
}
