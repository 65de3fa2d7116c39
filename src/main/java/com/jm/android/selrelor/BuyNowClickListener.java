/*
 * Dialog button handler that adds one unit of the selected size to the wish list from the praise
 * details screen.
 */
package com.jm.android.selrelor;

import android.content.DialogInterface;

import com.jm.android.selrelor.pojo.SizesBean;

class BuyNowClickListener implements DialogInterface.OnClickListener
{
    final PraiseDetailsActivity     activity ;
    BuyNowClickListener(PraiseDetailsActivity activity){
        this.activity = activity ;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        String item_id = activity.productInfo.getItemId();
        // A missing item id is sent as an empty string.
        if (item_id == null) {
            item_id = "";
        }
        // The SKU here comes from allSizes, not stockSizes, at the sizeMode index.
        activity.addToWish(((SizesBean)activity.allSizes.get(activity.sizeMode)).getSku(), item_id, 1);
    }
}
