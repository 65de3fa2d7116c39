/*
 * Binds the title and value text views found under a source view onto an OrderProductShowLayout's
 * fields, and nulls them on unbind.
 */
package com.selrelor.usercenter.component.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrelor.usercenter.component.R;

public class OrderProductShowLayout_ViewBinding implements Unbinder {
  private OrderProductShowLayout target;

  public OrderProductShowLayout_ViewBinding(OrderProductShowLayout target) {
    // The layout is its own source, so both views must be its descendants.
    this(target, target);
  }

  public OrderProductShowLayout_ViewBinding(OrderProductShowLayout target, View source) {
    this.target = target;

    // Throws, naming the field, if the view is missing or not a TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderProductShowLayout target = this.target;
    // A second unbind throws, because target is nulled next.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.value = null;
  }
}
