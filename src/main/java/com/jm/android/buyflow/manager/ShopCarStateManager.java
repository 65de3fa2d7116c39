package com.jm.android.buyflow.manager;

/**
 * Cart state shared across modules through BuyFlowPipe: the item keys of a promotion group that
 * were left unselected when the user clicked into the group.
 */
public class ShopCarStateManager {
    private static final ShopCarStateManager INSTANCE = new ShopCarStateManager();

    private String clickGroupUnselectGoods;

    public static ShopCarStateManager getInstance() {
        return INSTANCE;
    }

    public void setClickGroupUnselectGoods(String itemKeys) {
        this.clickGroupUnselectGoods = itemKeys;
    }

    public String getClickGroupUnselectGoods() {
        return clickGroupUnselectGoods;
    }
}
