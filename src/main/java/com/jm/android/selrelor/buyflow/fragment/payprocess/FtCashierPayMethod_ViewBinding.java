/*
 * Binds the method container and the show-more view of FtCashierPayMethod, and routes show-more
 * clicks to its no-argument onClick through a debouncing listener. unbind clears both fields and
 * the listener, and throws if the binding was already cleared.
 */
package com.jm.android.selrelor.buyflow.fragment.payprocess;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class FtCashierPayMethod_ViewBinding implements Unbinder {
    private FtCashierPayMethod target;

    private View showMoreView;

    public FtCashierPayMethod_ViewBinding(final FtCashierPayMethod target, View source) {
        this.target = target;

        target.mPayWayVg = Utils.findRequiredViewAsType(source, R.id.buy_flow_ft_pay_way_vg, "field 'mPayWayVg'", LinearLayout.class);
        // The field is a plain View, so no cast is needed. The same instance is kept in
        // showMoreView for unbind.
        View view = Utils.findRequiredView(source, R.id.pay_way_show_more, "field 'mPayWayShowMore' and method 'onClick'");
        target.mPayWayShowMore = view;
        showMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        FtCashierPayMethod target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPayWayVg = null;
        target.mPayWayShowMore = null;

        // Detaching the listener drops the anonymous class's reference to the fragment.
        showMoreView.setOnClickListener(null);
        showMoreView = null;
    }
}
