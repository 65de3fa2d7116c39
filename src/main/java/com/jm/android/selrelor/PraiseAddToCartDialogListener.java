/*
 * Confirming the size dialog adds the activity's product to the cart with quantity 1, tagged with
 * a praise_list event source.
 */
package com.jm.android.selrelor;

import android.content.DialogInterface;

import com.jm.android.selrelor.pojo.SizesBean;
import com.jm.android.selrelor.statistics.EagleEyeEvent2;

class PraiseAddToCartDialogListener implements DialogInterface.OnClickListener {
    final PraiseActivity activity;

    PraiseAddToCartDialogListener(PraiseActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (this.activity.product.getHashId() == null) {
        }
        // choiceIndex must be a valid index into stockSizes, or get throws; the chosen size's sku
        // becomes the product's selected SKU before the cart call.
        this.activity.product.setSelectedSku(((SizesBean) this.activity.stockSizes.get(this.activity.choiceIndex)).getSku());
        EagleEyeEvent2 mCartEvent = new EagleEyeEvent2();
        mCartEvent.source = "praise_list";
        this.activity.product.setEyeEvent(mCartEvent);
        this.activity.addToShopcar(this.activity.product, 1);
    }
}
