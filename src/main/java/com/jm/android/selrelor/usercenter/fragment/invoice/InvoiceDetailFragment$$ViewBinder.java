/*
 * Connects the fragment's invoiceLayout and mEditText fields to the views with ids invoice_layout
 * and jet in the given source. unbind sets both fields back to null.
 */
package com.jm.android.selrelor.usercenter.fragment.invoice;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.usercenter.view.JmEnhanceEditText;

public class InvoiceDetailFragment$$ViewBinder<T extends InvoiceDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.invoice_layout, "field 'invoiceLayout'");
    target.invoiceLayout = (LinearLayout) finder.castView(view, R.id.invoice_layout, "field 'invoiceLayout'");
    view = finder.findRequiredView(source, R.id.jet, "field 'mEditText'");
    target.mEditText = (JmEnhanceEditText) finder.castView(view, R.id.jet, "field 'mEditText'");
  }

  @Override public void unbind(T target) {
    // The references are cleared so that the fragment does not keep views from a discarded layout.
    target.invoiceLayout = null;
    target.mEditText = null;
  }
}
