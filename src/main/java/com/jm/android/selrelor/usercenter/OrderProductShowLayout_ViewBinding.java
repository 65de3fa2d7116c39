/*
 * Binds OrderProductShowLayout's title and value fields to views found by id in a source view, and
 * clears them again in unbind.
 */
package com.jm.android.selrelor.usercenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class OrderProductShowLayout_ViewBinding implements Unbinder {
  private OrderProductShowLayout target;

  public OrderProductShowLayout_ViewBinding(OrderProductShowLayout target) {
    // Uses the layout itself as the view to search.
    this(target, target);
  }

  public OrderProductShowLayout_ViewBinding(OrderProductShowLayout target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderProductShowLayout target = this.target;
    // A second unbind fails, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.value = null;
  }
}
