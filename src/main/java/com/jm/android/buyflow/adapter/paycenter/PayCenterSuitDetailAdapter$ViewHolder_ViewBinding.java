/*
 * Connects a PayCenterSuitDetailAdapter.ViewHolder to its row view through ButterKnife's Unbinder
 * contract. The constructor looks up four required child views in source, an image view and three
 * text views, and stores them on the holder; unbind clears all four. The constructor runs first,
 * and unbind can succeed only once.
 */
package com.jm.android.buyflow.adapter.paycenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.buyflowbiz.R;

public class PayCenterSuitDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PayCenterSuitDetailAdapter.ViewHolder target;

  public PayCenterSuitDetailAdapter$ViewHolder_ViewBinding(
      PayCenterSuitDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if source lacks this id or the view is of another class, so the
    // row layout must contain all four views.
    target.dealIcon = Utils.findRequiredViewAsType(source, R.id.deal_icon, "field 'dealIcon'", CompactImageView.class);
    target.goodName = Utils.findRequiredViewAsType(source, R.id.pcogi_goodname, "field 'goodName'", TextView.class);
    target.attr = Utils.findRequiredViewAsType(source, R.id.pcogi_attr, "field 'attr'", TextView.class);
    target.quantity = Utils.findRequiredViewAsType(source, R.id.pcogi_quantity, "field 'quantity'", TextView.class);
  }

  @Override
  public void unbind() {
    PayCenterSuitDetailAdapter.ViewHolder target = this.target;
    // Once target is null, any further unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dealIcon = null;
    target.goodName = null;
    target.attr = null;
    target.quantity = null;
  }
}
