/*
 * Add-to-cart callback for the single-item holder: on a successful add it refreshes the cart count
 * shown by the activity's tab bar, and its fail, error and done callbacks are empty. The today
 * count argument is not read.
 */
package com.jm.android.selrelor.home.view.holder;

import com.jm.android.selrelor.home.activity.HomeActivity;
import com.selrelor.addcart.listeners.AddCartListener;

class SingleItemAddCartListener implements AddCartListener {

    final SingleItemViewHolder holder;
    final HomeActivity activity;

    SingleItemAddCartListener(SingleItemViewHolder h, HomeActivity a) {
        this.holder = h;
        this.activity = a;
    }

    @Override
    public void onAddSucc(int today_cart_count) {
        this.activity.mJMTabBar.refreshCartCount();
    }

    @Override
    public void onAddFail() {
    }

    @Override
    public void onAddError() {
    }

    @Override
    public void onAddDone() {
    }
}
