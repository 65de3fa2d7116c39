/*
 * Binds PayCenterInvoiceView's seven view fields from the source view. It attaches debouncing
 * click listeners to the tips text, the tips icon and the invoice row, and each forwards the
 * tapped view to target.click so that method can switch on its id. The tips text and icon are both
 * fields and click targets, so each is looked up once, cast to its type, and also kept here for
 * unbinding. The invoice row is a click target only and has no field. unbind nulls every field,
 * detaches the three listeners, and throws if called a second time.
 */
package com.jm.android.selrelor.buyflow.views;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class PayCenterInvoiceView_ViewBinding implements Unbinder {
  private PayCenterInvoiceView target;

  private View invoiceTipsView;

  private View invoiceTipsIconView;

  private View invoiceLayoutView;

  public PayCenterInvoiceView_ViewBinding(final PayCenterInvoiceView target, View source) {
    this.target = target;

    View view;
    target.mAll_invoice_layout = Utils.findRequiredViewAsType(source, R.id.all_invoice_layout, "field 'mAll_invoice_layout'", LinearLayout.class);
    target.mInvoice_Checkbox = Utils.findRequiredViewAsType(source, R.id.invoice_checkbox, "field 'mInvoice_Checkbox'", CheckBox.class);
    target.invoice_edittext = Utils.findRequiredViewAsType(source, R.id.invoice_edittext, "field 'invoice_edittext'", TextView.class);
    target.mInvoice_remark = Utils.findRequiredViewAsType(source, R.id.invoice_remark, "field 'mInvoice_remark'", TextView.class);
    // A missing or mistyped view throws, and the message names both the field and the click method
    // that need it.
    view = Utils.findRequiredView(source, R.id.tv_invoice_tips, "field 'invoice_Tips' and method 'click'");
    target.invoice_Tips = Utils.castView(view, R.id.tv_invoice_tips, "field 'invoice_Tips'", TextView.class);
    invoiceTipsView = view;
    // ButterKnife's debouncing listener filters rapid repeat taps before calling target.click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_invoice_tips, "field 'iconInvoiceTips' and method 'click'");
    target.iconInvoiceTips = Utils.castView(view, R.id.icon_invoice_tips, "field 'iconInvoiceTips'", ImageView.class);
    invoiceTipsIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mInvoice_detail_layout = Utils.findRequiredViewAsType(source, R.id.invoice_detail_layout, "field 'mInvoice_detail_layout'", LinearLayout.class);
    // This row has no field on the target; invoiceLayoutView is the only reference kept, so unbind
    // can detach its listener.
    view = Utils.findRequiredView(source, R.id.invoice_layout, "method 'click'");
    invoiceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    PayCenterInvoiceView target = this.target;
    // The target is cleared before the fields are, so a repeated unbind fails here instead of
    // touching already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAll_invoice_layout = null;
    target.mInvoice_Checkbox = null;
    target.invoice_edittext = null;
    target.mInvoice_remark = null;
    target.invoice_Tips = null;
    target.iconInvoiceTips = null;
    target.mInvoice_detail_layout = null;

    // Detaching the listeners drops the anonymous classes' references to the target view.
    invoiceTipsView.setOnClickListener(null);
    invoiceTipsView = null;
    invoiceTipsIconView.setOnClickListener(null);
    invoiceTipsIconView = null;
    invoiceLayoutView.setOnClickListener(null);
    invoiceLayoutView = null;
  }
}
