/*
 * Connects the fields of OrderProductLayout to views found under a source view, and clears them
 * again on unbind. OrderProductLayout's ButterKnife.bind call passes its inflated child as the
 * source, while the one-argument constructor searches the layout itself.
 */
package com.selrelor.usercenter.component.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.selrelor.usercenter.component.R;

public class OrderProductLayout_ViewBinding implements Unbinder {
  private OrderProductLayout target;

  public OrderProductLayout_ViewBinding(OrderProductLayout target) {
    this(target, target);
  }

  public OrderProductLayout_ViewBinding(OrderProductLayout target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.goods_icon, "field 'mIcon'", CompactImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mTitle'", TextView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.item_type, "field 'mType'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'mPrice'", TextView.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.item_number, "field 'mNumber'", TextView.class);
    target.mComplex = Utils.findRequiredViewAsType(source, R.id.item_complex, "field 'mComplex'", TextView.class);
    target.mComplexToast = Utils.findRequiredViewAsType(source, R.id.item_complex_toast, "field 'mComplexToast'", TextView.class);
    target.mRealPrice = Utils.findRequiredViewAsType(source, R.id.item_real_price, "field 'mRealPrice'", MiddleLineTextView.class);
    target.mRemindView = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'mRemindView'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderProductLayout target = this.target;
    // A second unbind throws, because the first one clears the target reference.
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
    target.mRemindView = null;
  }
}
