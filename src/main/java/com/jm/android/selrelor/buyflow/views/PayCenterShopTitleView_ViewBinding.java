/*
 * Binds and releases PayCenterShopTitleView's one text field. The constructor finds it by id and
 * fails if it is missing or not a TextView; unbind clears it and throws if called twice.
 */
package com.jm.android.selrelor.buyflow.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class PayCenterShopTitleView_ViewBinding implements Unbinder {
    private PayCenterShopTitleView target;

    public PayCenterShopTitleView_ViewBinding(PayCenterShopTitleView target, View source) {
        this.target = target;

        target.pco_orderId = Utils.findRequiredViewAsType(source, R.id.pco_orderId, "field 'pco_orderId'", TextView.class);
    }

    @Override
    public void unbind() {
        PayCenterShopTitleView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pco_orderId = null;
    }
}
