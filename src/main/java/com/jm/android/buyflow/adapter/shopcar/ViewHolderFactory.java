/*
 * Maps the adapter's integer view type to a new holder of the matching kind, passing the context
 * and adapter through unchanged. Types 1 through 9 each map to one holder class; any other value
 * returns null.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.content.Context;

public class ViewHolderFactory {

    public static BaseShopCarHolder createViewHolder(Context context, ShopCarAdapter adapter, int viewType) {
        BaseShopCarHolder holder = null;
        // These numbers must match the view types the adapter reports; a new holder type needs its
        // own case here.
        switch (viewType) {
            case 1:
                holder = new HeaderHolder(context, adapter);
                break;
            case 2:
                holder = new GroupHolder(context, adapter);
                break;
            case 3:
                holder = new SuitsMarkHolder(context, adapter);
                break;
            case 4:
                holder = new CartGoodsHolder(context, adapter);
                break;
            case 5:
                holder = new CartGoodsViewHolder(context, adapter);
                break;
            case 6:
                holder = new PostageHolder(context, adapter);
                break;
            case 7:
                holder = new RecommendTitleHolder(context, adapter);
                break;
            case 8:
                holder = new RecommendProductHolder(context, adapter);
                break;
            case 9:
                holder = new EmptyCartHolder(context, adapter);
                break;
        }
        return holder;
    }
}
