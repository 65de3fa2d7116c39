/*
 * Wires the pay-method fragment to its layout. The constructor finds the pay-way container and the
 * show-more view in the source view and stores them on the target. Debounced taps on show-more go
 * to the target's onClick, wrapped in monitoring enter and exit calls. unbind undoes this exactly
 * once.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.buyflowbiz.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class FtCashierPayMethod_ViewBinding implements Unbinder {
    private FtCashierPayMethod target;
    private View viewPayWayShowMore;

    public FtCashierPayMethod_ViewBinding(final FtCashierPayMethod target, View source) {
        this.target = target;

        View view;
        target.mPayWayVg = Utils.findRequiredViewAsType(source, R.id.buy_flow_ft_pay_way_vg, "field 'mPayWayVg'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.pay_way_show_more, "field 'mPayWayShowMore' and method 'onClick'");
        target.mPayWayShowMore = view;
        // Kept separately so unbind can detach the listener after the target's field has been
        // cleared.
        viewPayWayShowMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        FtCashierPayMethod target = this.target;
        // A second unbind call fails here, because the first call drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPayWayVg = null;
        target.mPayWayShowMore = null;

        viewPayWayShowMore.setOnClickListener(null);
        viewPayWayShowMore = null;
    }
}
