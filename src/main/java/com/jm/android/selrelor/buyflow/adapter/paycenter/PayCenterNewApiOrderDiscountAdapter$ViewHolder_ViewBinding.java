/*
 * Attaches the icon, name, original price, present price, quantity and price-label views of an
 * order discount row to a PayCenterNewApiOrderDiscountAdapter.ViewHolder, and detaches them on
 * unbind. Each field is found by id under the source view and cast to its expected class. Unbind
 * clears the stored target first, then the six fields.
 */
package com.jm.android.selrelor.buyflow.adapter.paycenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

public class PayCenterNewApiOrderDiscountAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PayCenterNewApiOrderDiscountAdapter.ViewHolder target;

  public PayCenterNewApiOrderDiscountAdapter$ViewHolder_ViewBinding(
      PayCenterNewApiOrderDiscountAdapter.ViewHolder target, View source) {
    this.target = target;

    // Lookups run in the order written, so the first missing or wrongly typed view throws and
    // leaves the later fields unset.
    target.dealIcon = Utils.findRequiredViewAsType(source, R.id.deal_icon, "field 'dealIcon'", CompactImageView.class);
    target.goodName = Utils.findRequiredViewAsType(source, R.id.pcogi_goodname, "field 'goodName'", TextView.class);
    target.originalPrice = Utils.findRequiredViewAsType(source, R.id.pcogi_original_price, "field 'originalPrice'", TextView.class);
    target.presentPrice = Utils.findRequiredViewAsType(source, R.id.pcogi_present_price, "field 'presentPrice'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.pcogi_num, "field 'num'", TextView.class);
    target.presentPriceTitle = Utils.findRequiredViewAsType(source, R.id.pcogi_present_price_title, "field 'presentPriceTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    PayCenterNewApiOrderDiscountAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dealIcon = null;
    target.goodName = null;
    target.originalPrice = null;
    target.presentPrice = null;
    target.num = null;
    target.presentPriceTitle = null;
  }
}
