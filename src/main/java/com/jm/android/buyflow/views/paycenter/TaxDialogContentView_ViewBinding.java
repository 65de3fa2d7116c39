/*
 * Binds the six views of TaxDialogContentView to their layout ids and releases them again. The
 * constructor fills the target's fields from source, and unbind clears them along with the stored
 * target.
 */
package com.jm.android.buyflow.views.paycenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.buyflowbiz.R;

public class TaxDialogContentView_ViewBinding implements Unbinder {
  private TaxDialogContentView bindingTarget;

  /**
   * Each lookup throws if source lacks the id or holds a view of another type, so the inflated
   * layout must contain all six.
   */
  public TaxDialogContentView_ViewBinding(TaxDialogContentView target, View source) {
    this.bindingTarget = target;
    target.tvPriceDesc = Utils.findRequiredViewAsType(source, R.id.price_desc, "field 'tvPriceDesc'", TextView.class);
    target.layoutDesc = Utils.findRequiredViewAsType(source, R.id.layout_desc, "field 'layoutDesc'", LinearLayout.class);
    target.layoutTax = Utils.findRequiredViewAsType(source, R.id.layout_tax, "field 'layoutTax'", LinearLayout.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'tvDescription'", TextView.class);
    target.tvTaxTitle = Utils.findRequiredViewAsType(source, R.id.tv_tax_title, "field 'tvTaxTitle'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    TaxDialogContentView target = this.bindingTarget;
    // The target is cleared on the first unbind, so a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.bindingTarget = null;
    target.tvPriceDesc = null;
    target.layoutDesc = null;
    target.layoutTax = null;
    target.tvDescription = null;
    target.tvTaxTitle = null;
    target.listView = null;
  }
}
