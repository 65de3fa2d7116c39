/*
 * Routes a debounced click from a view bound in PayCenterShopBottomView_ViewBinding to the shared
 * click handler of PayCenterShopBottomView.
 */
package com.jm.android.buyflow.views.paycenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShopBottomThirdClickListener extends DebouncingOnClickListener {
    final PayCenterShopBottomView_ViewBinding binding;
    final PayCenterShopBottomView view;

    ShopBottomThirdClickListener(PayCenterShopBottomView_ViewBinding binding, PayCenterShopBottomView view) {
        this.binding = binding;
        this.view = view;
    }

    @Override
    public void doClick(View v) {
        // The clicked view is passed on so that click can tell which bound target fired.
        this.view.click(v);
    }
}
