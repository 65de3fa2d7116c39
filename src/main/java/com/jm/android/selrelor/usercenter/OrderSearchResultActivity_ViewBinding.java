/*
 * Links OrderSearchResultActivity's two view fields to the views with ids root_layout and
 * textview_content. The lookup runs from the window's decor view unless a root view is given.
 * unbind sets both fields back to null.
 */
package com.jm.android.selrelor.usercenter;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.views.ExTextView;

public class OrderSearchResultActivity_ViewBinding implements Unbinder {
  private OrderSearchResultActivity target;

  public OrderSearchResultActivity_ViewBinding(OrderSearchResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderSearchResultActivity_ViewBinding(OrderSearchResultActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when the id is missing or has another view type;
    // the quoted field name only appears in that error.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", FrameLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.textview_content, "field 'content'", ExTextView.class);
  }

  @Override
  public void unbind() {
    OrderSearchResultActivity target = this.target;
    // unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.content = null;
  }
}
