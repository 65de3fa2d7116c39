package com.jm.android.selrelor.buy;

import com.jm.android.selrelor.SelreLorBaseActivity;

/**
 * Pushes the cart total into the badge. The cast requires the activity to be a SelreLorBaseActivity.
 */
class ShopNumUpdater implements Runnable {

    private final AddCartLogic logic;

    ShopNumUpdater(final AddCartLogic logic) {
        this.logic = logic;
    }

    @Override
    public void run() {
        ((SelreLorBaseActivity) this.logic.activity)
                .setShopNum( this.logic.response.cart_total_quantity );
    }
}
