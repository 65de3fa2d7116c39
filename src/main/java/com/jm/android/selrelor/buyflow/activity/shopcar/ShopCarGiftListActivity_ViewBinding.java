/*
 * Binds ShopCarGiftListActivity's six view fields by id from a source view and clears them again
 * on unbind. The constructor looks up each field's view, and unbind nulls the fields and the
 * stored target.
 */
package com.jm.android.selrelor.buyflow.activity.shopcar;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class ShopCarGiftListActivity_ViewBinding implements Unbinder {
    private ShopCarGiftListActivity target;

    public ShopCarGiftListActivity_ViewBinding(ShopCarGiftListActivity target, View source) {
        this.target = target;

        // Each findRequired call throws, naming the field, when its id is missing from source, so
        // a layout mismatch shows up here rather than as a later null.
        target.mGiftListView = Utils.findRequiredViewAsType(source, R.id.gift_listview, "field 'mGiftListView'", RecyclerView.class);
        target.mGiftTipView = Utils.findRequiredViewAsType(source, R.id.gift_tip, "field 'mGiftTipView'", TextView.class);
        target.mTopView = Utils.findRequiredView(source, R.id.top_layout, "field 'mTopView'");
        target.mBottomView = Utils.findRequiredView(source, R.id.bottom_layout, "field 'mBottomView'");
        target.mGoCouDanView = Utils.findRequiredViewAsType(source, R.id.go_coudan, "field 'mGoCouDanView'", TextView.class);
        target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    }

    @Override
    public void unbind() {
        ShopCarGiftListActivity target = this.target;
        // A second unbind throws, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGiftListView = null;
        target.mGiftTipView = null;
        target.mTopView = null;
        target.mBottomView = null;
        target.mGoCouDanView = null;
        target.mEmptyView = null;
    }
}
