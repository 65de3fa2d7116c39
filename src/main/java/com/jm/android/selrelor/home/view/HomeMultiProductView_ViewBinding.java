/*
 * Finds the product scroll view by id in an inflated layout and stores it in
 * HomeMultiProductView's field. unbind() clears that field and the link to the view, and throws if
 * called a second time.
 */
package com.jm.android.selrelor.home.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.selrelor.ui.widget.JMHorizontalView;

public class HomeMultiProductView_ViewBinding implements Unbinder {
  private HomeMultiProductView target;

  public HomeMultiProductView_ViewBinding(HomeMultiProductView target, View source) {
    this.target = target;

    target.mProductMultiScrollView = Utils.findRequiredViewAsType(source, R.id.product_multi_wrapper_sv, "field 'mProductMultiScrollView'", JMHorizontalView.class);
  }

  @Override
  public void unbind() {
    HomeMultiProductView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductMultiScrollView = null;
  }
}
