/*
 * Connects a PayCenterInvoiceView to the child views of its inflated layout and later detaches
 * them. The constructor looks up each required view by id and casts it into the matching target
 * field. It puts a debouncing click listener on the tips text, the tips icon and the invoice row,
 * and all three forward to the target's click method between instrumentation enter and exit calls.
 * The three clickable views are kept in fields so that unbind can remove their listeners. Unbind
 * may run only once; afterwards the target's view fields are null.
 */
package com.jm.android.buyflow.views.paycenter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.buyflowbiz.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Holds the target and the three views that received listeners; unbind needs these references to
 * undo the binding.
 */
public class PayCenterInvoiceView_ViewBinding implements Unbinder {
    private PayCenterInvoiceView invoiceView;
    private View invoiceTipsView;
    private View iconInvoiceTipsView;
    private View invoiceLayoutView;

    public PayCenterInvoiceView_ViewBinding(PayCenterInvoiceView target, View source) {
        this.invoiceView = target;
        // Each required lookup throws an exception naming the quoted field if the id is absent
        // from source or the view has another type, so a layout without these ids cannot be bound.
        target.mAll_invoice_layout = Utils.findRequiredViewAsType(source, R.id.all_invoice_layout, "field 'mAll_invoice_layout'", LinearLayout.class);
        target.mInvoice_Checkbox = Utils.findRequiredViewAsType(source, R.id.invoice_checkbox, "field 'mInvoice_Checkbox'", CheckBox.class);
        target.invoice_edittext = Utils.findRequiredViewAsType(source, R.id.invoice_edittext, "field 'invoice_edittext'", TextView.class);
        target.mInvoice_remark = Utils.findRequiredViewAsType(source, R.id.invoice_remark, "field 'mInvoice_remark'", TextView.class);
        // The tips view is fetched once as a plain View so the same object can both fill the field
        // and carry the listener; the description string names both uses for the error message.
        View view = Utils.findRequiredView(source, R.id.tv_invoice_tips, "field 'invoice_Tips' and method 'click'");
        target.invoice_Tips = Utils.castView(view, R.id.tv_invoice_tips, "field 'invoice_Tips'", TextView.class);
        this.invoiceTipsView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been
        // processed, so a burst of taps reaches target.click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.click(clickedView);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.icon_invoice_tips, "field 'iconInvoiceTips' and method 'click'");
        target.iconInvoiceTips = Utils.castView(view, R.id.icon_invoice_tips, "field 'iconInvoiceTips'", ImageView.class);
        this.iconInvoiceTipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.click(clickedView);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mInvoice_detail_layout = Utils.findRequiredViewAsType(source, R.id.invoice_detail_layout, "field 'mInvoice_detail_layout'", LinearLayout.class);
        // The invoice row is bound only for its click handler; the target has no field for it, so
        // only this binding keeps a reference.
        view = Utils.findRequiredView(source, R.id.invoice_layout, "method 'click'");
        this.invoiceLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.click(clickedView);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        PayCenterInvoiceView target = this.invoiceView;
        if (target == null) {
            // A second unbind is rejected because invoiceView is already null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.invoiceView = null;
        target.mAll_invoice_layout = null;
        target.mInvoice_Checkbox = null;
        target.invoice_edittext = null;
        target.mInvoice_remark = null;
        target.invoice_Tips = null;
        target.iconInvoiceTips = null;
        target.mInvoice_detail_layout = null;
        // Listeners are cleared before the references are dropped, so these views no longer call
        // back into the released target.
        this.invoiceTipsView.setOnClickListener(null);
        this.invoiceTipsView = null;
        this.iconInvoiceTipsView.setOnClickListener(null);
        this.iconInvoiceTipsView = null;
        this.invoiceLayoutView.setOnClickListener(null);
        this.invoiceLayoutView = null;
    }
}
