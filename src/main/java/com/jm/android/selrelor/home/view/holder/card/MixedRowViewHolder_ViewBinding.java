/*
 * ButterKnife binding for MixedRowViewHolder: the constructor fills the three tab views, the
 * indicator and the divider from source. unbind nulls them once, and a repeat call throws.
 */
package com.jm.android.selrelor.home.view.holder.card;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class MixedRowViewHolder_ViewBinding implements Unbinder {
  private MixedRowViewHolder target;

  public MixedRowViewHolder_ViewBinding(MixedRowViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or has another type, so the layout must hold
    // all five ids.
    target.tv_all_type = Utils.findRequiredViewAsType(source, R.id.tv_all_type, "field 'tv_all_type'", TextView.class);
    target.tv_single_type = Utils.findRequiredViewAsType(source, R.id.tv_single_type, "field 'tv_single_type'", TextView.class);
    target.tv_brand_type = Utils.findRequiredViewAsType(source, R.id.tv_brand_type, "field 'tv_brand_type'", TextView.class);
    target.tv_indicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tv_indicator'", TextView.class);
    // The divider is only switched between VISIBLE and GONE, so it is bound as a plain View.
    target.view_divider = Utils.findRequiredView(source, R.id.view_divider, "field 'view_divider'");
  }

  @Override
  public void unbind() {
    MixedRowViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a second unbind into an exception.
    this.target = null;

    target.tv_all_type = null;
    target.tv_single_type = null;
    target.tv_brand_type = null;
    target.tv_indicator = null;
    target.view_divider = null;
  }
}
