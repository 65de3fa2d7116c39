/*
 * Binds and releases the two views used by OrderSearchResultActivity: rootLayout, a FrameLayout
 * with id root_layout, and content, an ExTextView with id content. The one-argument constructor
 * searches the window's decor view, and unbind clears both fields.
 */
package com.selrelor.usercenter.component.activities.order;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.views.ExTextView;
import com.selrelor.usercenter.component.R;

public class OrderSearchResultActivity_ViewBinding implements Unbinder {
  private OrderSearchResultActivity target;

  public OrderSearchResultActivity_ViewBinding(OrderSearchResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderSearchResultActivity_ViewBinding(OrderSearchResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is absent from source or the view is not of the
    // requested class, so the layout must contain both views.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", FrameLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ExTextView.class);
  }

  @Override
  public void unbind() {
    OrderSearchResultActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws. The field clearing below
    // makes the activity drop its view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.content = null;
  }
}
