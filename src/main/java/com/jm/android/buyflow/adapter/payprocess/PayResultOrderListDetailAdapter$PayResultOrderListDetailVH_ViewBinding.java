/*
 * Connects a goods-detail row holder to its view. The constructor finds goods_icon inside source
 * and stores it in the holder, and unbind clears that field and the stored holder. A second call
 * to unbind throws IllegalStateException.
 */
package com.jm.android.buyflow.adapter.payprocess;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.buyflowbiz.R;

public class PayResultOrderListDetailAdapter$PayResultOrderListDetailVH_ViewBinding implements Unbinder {
    private PayResultOrderListDetailAdapter.PayResultOrderListDetailVH holder;

    public PayResultOrderListDetailAdapter$PayResultOrderListDetailVH_ViewBinding(PayResultOrderListDetailAdapter.PayResultOrderListDetailVH target, View source) {
        this.holder = target;
        // Fails if no view with this id exists in source or if the view is not a CompactImageView.
        target.goods_icon = Utils.findRequiredViewAsType(source, R.id.goods_icon, "field \'goods_icon\'", CompactImageView.class);
    }

    public void unbind() {
        PayResultOrderListDetailAdapter.PayResultOrderListDetailVH target = this.holder;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            target.goods_icon = null;
        }
    }
}
