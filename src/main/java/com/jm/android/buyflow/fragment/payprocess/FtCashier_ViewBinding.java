/*
 * Attaches the cashier fragment to its layout. Three containers are found by id and assigned to
 * the target. The pay button is found, cast to the quick-click-resistant button type and given a
 * debounced listener. That listener calls the target's onClick between monitoring enter and exit
 * calls. unbind reverses the binding and may run only once per instance.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.buyflow.views.AutoHeightScrollView;
import com.jm.android.buyflowbiz.R;
import com.selrelor.uiwidget.UnableQuickClickButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class FtCashier_ViewBinding implements Unbinder {
    private FtCashier target;
    private View viewPayBtn;

    public FtCashier_ViewBinding(final FtCashier target, View source) {
        this.target = target;

        View view;
        target.mContentVg = Utils.findRequiredViewAsType(source, R.id.ft_payment_vg, "field 'mContentVg'", LinearLayout.class);
        target.mAutoScrollView = Utils.findRequiredViewAsType(source, R.id.auto_scroll_view, "field 'mAutoScrollView'", AutoHeightScrollView.class);
        target.mGoSubmitPayLl = Utils.findRequiredViewAsType(source, R.id.gosubmit_pay_ll, "field 'mGoSubmitPayLl'", LinearLayout.class);
        // A missing required view makes the lookup throw with this description, so the layout must
        // contain every id bound here.
        view = Utils.findRequiredView(source, R.id.gosubmit_pay, "field 'mPayBtn' and method 'onClick'");
        target.mPayBtn = Utils.castView(view, R.id.gosubmit_pay, "field 'mPayBtn'", UnableQuickClickButton.class);
        // The raw view is retained so unbind can clear its listener without going through the
        // target.
        viewPayBtn = view;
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
        FtCashier target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentVg = null;
        target.mAutoScrollView = null;
        target.mGoSubmitPayLl = null;
        target.mPayBtn = null;

        viewPayBtn.setOnClickListener(null);
        viewPayBtn = null;
    }
}
