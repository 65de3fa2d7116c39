/*
 * Confirming the size dialog passes the SKU at choiceIndex in validSizes to addWishDeal with
 * quantity 1.
 */
package com.jm.android.selrelor;

import android.content.DialogInterface;

import com.jm.android.selrelor.pojo.SizesBean;

class PraiseAddToShopcarListener implements DialogInterface.OnClickListener {
    final PraiseActivity activity;

    PraiseAddToShopcarListener(PraiseActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        String item_id = this.activity.product.getItemId();
        // A null item id is sent as an empty string rather than null.
        String str = item_id == null ? "" : item_id;
        this.activity.addWishDeal(((SizesBean) this.activity.validSizes.get(this.activity.choiceIndex)).getSku(), str, 1);
    }
}
