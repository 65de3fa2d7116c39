/*
 * Tells GroupBuyActivity when the product price detail dialog opens by calling onPriceDialogShow.
 * Dismissal of the dialog is ignored.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.views.ProductPriceView;

class ProductPriceListener
    implements ProductPriceView.PriceDetailListener
{

    final GroupBuyActivity activity;

    ProductPriceListener(GroupBuyActivity groupbuyactivity)
    {
        activity = groupbuyactivity;
    }

    @Override
    public void onDialogDismiss()
    {
    }

    @Override
    public void onDialogShow()
    {
        activity.onPriceDialogShow();
    }
}
