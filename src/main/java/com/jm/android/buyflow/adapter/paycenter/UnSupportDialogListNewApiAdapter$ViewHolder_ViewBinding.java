/*
 * Butter Knife binding for the unsupported-product row holder. The constructor looks up the icon,
 * title and attribute views by id and assigns them to the holder's fields. unbind clears all three
 * and may run only once.
 */
package com.jm.android.buyflow.adapter.paycenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.buyflowbiz.R;

public class UnSupportDialogListNewApiAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UnSupportDialogListNewApiAdapter.ViewHolder target;

  public UnSupportDialogListNewApiAdapter$ViewHolder_ViewBinding(
      UnSupportDialogListNewApiAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has another view type, so the row layout must
    // contain all three views.
    target.goodsIcon = Utils.findRequiredViewAsType(source, R.id.deal_icon, "field 'goodsIcon'", CompactImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.pcogi_goodname, "field 'itemTitle'", TextView.class);
    target.itemTip = Utils.findRequiredViewAsType(source, R.id.pcogi_attr, "field 'itemTip'", TextView.class);
  }

  @Override
  public void unbind() {
    UnSupportDialogListNewApiAdapter.ViewHolder target = this.target;
    // The first unbind sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsIcon = null;
    target.itemTitle = null;
    target.itemTip = null;
  }
}
