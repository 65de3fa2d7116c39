/*
 * Binds and clears the eight annotated view fields of OrderProductLayout. The two-argument
 * constructor looks up each view by id in the source view and casts it to the field's type, and
 * unbind sets every field back to null. The one-argument constructor uses the layout itself as the
 * source, while OrderProductLayout's initView binds against its inflated child.
 */
package com.jm.android.selrelor.usercenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.usercenter.view.MiddleLineTextView;

public class OrderProductLayout_ViewBinding implements Unbinder {
  private OrderProductLayout target;

  public OrderProductLayout_ViewBinding(OrderProductLayout target) {
    this(target, target);
  }

  public OrderProductLayout_ViewBinding(OrderProductLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the source or the view has another
    // type, so the layout ids and field types must match.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.goods_icon, "field 'mIcon'", CompactImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mTitle'", TextView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.item_type, "field 'mType'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'mPrice'", TextView.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.item_number, "field 'mNumber'", TextView.class);
    target.mComplex = Utils.findRequiredViewAsType(source, R.id.item_complex, "field 'mComplex'", TextView.class);
    target.mComplexToast = Utils.findRequiredViewAsType(source, R.id.item_complex_toast, "field 'mComplexToast'", TextView.class);
    target.mRealPrice = Utils.findRequiredViewAsType(source, R.id.item_real_price, "field 'mRealPrice'", MiddleLineTextView.class);
  }

  @Override
  public void unbind() {
    OrderProductLayout target = this.target;
    // target is cleared on the first call, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mTitle = null;
    target.mType = null;
    target.mPrice = null;
    target.mNumber = null;
    target.mComplex = null;
    target.mComplexToast = null;
    target.mRealPrice = null;
  }
}
