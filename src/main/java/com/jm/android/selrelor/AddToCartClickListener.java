/*
 * Dialog button handler that adds the product shown on the praise details screen to the cart. It
 * takes the SKU of the size at the activity's sizeMode index, attaches a new tracking event for
 * the praise_detail page, and adds one unit.
 */
package com.jm.android.selrelor;

import android.content.DialogInterface;

import com.jm.android.selrelor.pojo.SizesBean;
import com.jm.android.selrelor.statistics.EagleEyeEvent2;

class AddToCartClickListener implements DialogInterface.OnClickListener
{
    final PraiseDetailsActivity     activity ;
    AddToCartClickListener(PraiseDetailsActivity activity){
        this.activity = activity ;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        if (activity.productInfo.getHashId() == null){
        }

        // sizeMode must be a valid index into stockSizes, and the entries there are cast to
        // SizesBean.
        activity.productInfo.setSelectedSku(((SizesBean) activity.stockSizes.get(activity.sizeMode)).getSku());
        EagleEyeEvent2 evt = new EagleEyeEvent2();
        evt.pageName = "praise_detail";
        activity.productInfo.setEyeEvent(evt);
        activity.addToShopcar(activity.productInfo, 1);
    }
}
