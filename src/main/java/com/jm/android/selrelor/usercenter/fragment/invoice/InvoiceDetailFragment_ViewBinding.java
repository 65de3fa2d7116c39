package com.jm.android.selrelor.usercenter.fragment.invoice;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.usercenter.view.JmEnhanceEditText;

/**
 * Binds the invoice fragment's views, as its ButterKnife 7 ViewBinder does, for the ButterKnife
 * the build uses.
 */
public class InvoiceDetailFragment_ViewBinding implements Unbinder {
    private InvoiceDetailFragment target;

    public InvoiceDetailFragment_ViewBinding(InvoiceDetailFragment target, View source) {
        this.target = target;

        target.invoiceLayout = Utils.findRequiredViewAsType(source, R.id.invoice_layout, "field 'invoiceLayout'", LinearLayout.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.jet, "field 'mEditText'", JmEnhanceEditText.class);
    }

    @Override
    public void unbind() {
        InvoiceDetailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.invoiceLayout = null;
        target.mEditText = null;
    }
}
