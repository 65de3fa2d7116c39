/*
 * Connects ShopCarGiftListActivity's annotated view fields to views found by id in the source
 * view, and clears them again. The constructor assigns each field, and unbind nulls them and drops
 * the target. A second unbind throws.
 */
package com.jm.android.buyflow.activity.shopcar;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.buyflowbiz.R;

public class ShopCarGiftListActivity_ViewBinding implements Unbinder {
    private ShopCarGiftListActivity target;

    public ShopCarGiftListActivity_ViewBinding(ShopCarGiftListActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a wrong view type fails, with the quoted field
        // name in the message.
        target.mGiftListView = Utils.findRequiredViewAsType(source, R.id.gift_listview, "field 'mGiftListView'", RecyclerView.class);
        target.mGiftTipView = Utils.findRequiredViewAsType(source, R.id.gift_tip, "field 'mGiftTipView'", TextView.class);
        target.mTopView = Utils.findRequiredView(source, R.id.top_layout, "field 'mTopView'");
        target.mConfirmView = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirmView'");
        target.mGoCouDanView = Utils.findRequiredViewAsType(source, R.id.go_coudan, "field 'mGoCouDanView'", TextView.class);
        target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    }

    @Override
    public void unbind() {
        ShopCarGiftListActivity target = this.target;
        // The target reference is cleared first, so a repeated unbind throws instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGiftListView = null;
        target.mGiftTipView = null;
        target.mTopView = null;
        target.mConfirmView = null;
        target.mGoCouDanView = null;
        target.mEmptyView = null;
    }
}
