/*
 * Fills DetailAddressView's tvAddress and tvCheckResult from the source view by id, requiring both
 * to exist as TextViews, and sets them back to null on unbind. Only one unbind is allowed, because
 * the first call clears the stored target and a second call throws IllegalStateException.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class DetailAddressView_ViewBinding implements Unbinder {
  private DetailAddressView target;

  public DetailAddressView_ViewBinding(DetailAddressView target, View source) {
    this.target = target;

    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvCheckResult = Utils.findRequiredViewAsType(source, R.id.tv_check_result, "field 'tvCheckResult'", TextView.class);
  }

  @Override
  public void unbind() {
    DetailAddressView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress = null;
    target.tvCheckResult = null;
  }
}
