/*
 * Butter Knife binding for FtCashierAmount: it finds the price text and its row in the source
 * view, routes clicks on the price text to the fragment's onClick, and undoes all of this in
 * unbind.
 */
package com.jm.android.selrelor.buyflow.fragment.payprocess;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class FtCashierAmount_ViewBinding implements Unbinder {
    private FtCashierAmount target;

    /**
     * Kept so that unbind can detach the click listener from the same view.
     */
    private View orderPriceView;

    public FtCashierAmount_ViewBinding(final FtCashierAmount target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.order_price, "field 'mOrderPriceTv' and method 'onClick'");
        target.mOrderPriceTv = Utils.castView(view, R.id.order_price, "field 'mOrderPriceTv'", TextView.class);
        orderPriceView = view;
        // The debouncing listener passes clicks to doClick, which forwards the clicked view to the
        // fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mOrderPriceVg = Utils.findRequiredViewAsType(source, R.id.order_price_vg, "field 'mOrderPriceVg'", RelativeLayout.class);
    }


    @Override
    public void unbind() {
        FtCashierAmount target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mOrderPriceTv = null;
        target.mOrderPriceVg = null;

        // Removing the listener drops the anonymous class's reference to the fragment.
        orderPriceView.setOnClickListener(null);
        orderPriceView = null;
    }
}
