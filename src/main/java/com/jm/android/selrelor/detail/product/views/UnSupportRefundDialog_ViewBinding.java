/*
 * Binds cbNoWarn and tvConfirm of an UnSupportRefundDialog by view id, throwing if either view is
 * missing or of another type; unbind clears them, and a second unbind throws
 * IllegalStateException.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class UnSupportRefundDialog_ViewBinding implements Unbinder {
  private UnSupportRefundDialog target;

  public UnSupportRefundDialog_ViewBinding(UnSupportRefundDialog target, View source) {
    this.target = target;

    target.cbNoWarn = Utils.findRequiredViewAsType(source, R.id.cb_no_warn, "field 'cbNoWarn'", CheckBox.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    UnSupportRefundDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbNoWarn = null;
    target.tvConfirm = null;
  }
}
