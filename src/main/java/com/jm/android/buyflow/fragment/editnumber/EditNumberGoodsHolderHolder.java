/*
 * Mutable holder wrapping a single CartGoodsHolder reference, with a getter and setter and no
 * other logic.
 */
package com.jm.android.buyflow.fragment.editnumber;

import com.jm.android.buyflow.adapter.shopcar.CartGoodsHolder;

public class EditNumberGoodsHolderHolder {
    private CartGoodsHolder viewHolder;

    public CartGoodsHolder getViewHolder() {
        return viewHolder;
    }

    public void setViewHolder(CartGoodsHolder editNumberGoodsVHolder) {
        this.viewHolder = editNumberGoodsVHolder;
    }
}
