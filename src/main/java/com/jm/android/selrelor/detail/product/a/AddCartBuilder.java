/*
 * Fluent builder that collects what an add-to-cart run needs: the host Activity, the cart action
 * handler, the SKU selection callback, the add-cart listener and the start and end views. It then
 * hands itself to AddCartChecker, which copies these values in its constructor. Each setter
 * returns the builder so calls can chain. build creates a new checker on every call and does not
 * check which values were set.
 */
package com.jm.android.selrelor.detail.product.a;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.jm.android.selrelor.detail.product.sku.SkuSelectionCallback;
import com.selrelor.addcart.listeners.AddCartListener;

public class AddCartBuilder {
    private Activity activity;

    /**
     * SKU面板零时使用的购物车动作
     */
    private CartActionHandler cartAction;

    private SkuSelectionCallback callback;

    private AddCartListener addCartListener;

    // Views[STT]
    private ImageView startView;
    private View endView;
    // Views[END]

    public AddCartBuilder(Activity host) {
        activity = host;
    }

    /**
     * The checker calls getCartAction().getCartUrl() in its constructor, so setCartAction must
     * have been given a non-null handler before build.
     */
    public AddCartChecker build() {
        return new AddCartChecker(this);
    }

    public CartActionHandler getCartAction() {
        return cartAction;
    }

    public AddCartBuilder setCartAction(CartActionHandler cartAction) {
        this.cartAction = cartAction;
        return this;
    }

    public AddCartListener getAddCartListener() {
        return addCartListener;
    }

    public AddCartBuilder setAddCartListener(AddCartListener addCartListener) {
        this.addCartListener = addCartListener;
        return this;
    }

    public SkuSelectionCallback getCallback() {
        return callback;
    }

    public AddCartBuilder setCallback(SkuSelectionCallback callback) {
        this.callback = callback;
        return this;
    }

    public ImageView getStartView() {
        return startView;
    }

    public AddCartBuilder setStartView(ImageView startView) {
        this.startView = startView;
        return this;
    }

    public View getEndView() {
        return endView;
    }

    public AddCartBuilder setEndView(View endView) {
        this.endView = endView;
        return this;
    }

    public Activity getActivity() {
        return activity;
    }
}
