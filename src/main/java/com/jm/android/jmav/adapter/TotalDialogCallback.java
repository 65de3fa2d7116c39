/*
 * On coupon dialog success, rewrites the count text from the item's totalAmount; failure changes
 * nothing.
 */
package com.jm.android.jmav.adapter;

import com.jm.android.jmav.dialog.CashCouponDialog;

class TotalDialogCallback implements CashCouponDialog.CashCouponListener {
    final ShowTotalClickListener parent;

    TotalDialogCallback(ShowTotalClickListener showTotalClickListener) {
        this.parent = showTotalClickListener;
    }

    @Override
    public void onSuccess() {
        // The view's tag is compared to this item, so a view now tagged with another item is left
        // alone.
        if (this.parent.item.equals(this.parent.view.getTag())) {
            this.parent.view.setText(String.format("共有%s张", new Object[]{Integer.valueOf(this.parent.item.totalAmount)}));
        }
    }

    @Override
    public void onFailure() {
    }
}
