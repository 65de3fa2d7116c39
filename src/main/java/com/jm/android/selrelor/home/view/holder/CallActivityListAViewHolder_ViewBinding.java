/*
 * Fills CallActivityListAViewHolder's product list and title view by resource id, and
 * ButterKnife's Utils checks that each view exists and has the declared type. unbind nulls both
 * fields and clears target, so one binding can be unbound only once.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.view.CallActivityListATitleView;
import com.selrelor.ui.widget.JMHorizontalView;

public class CallActivityListAViewHolder_ViewBinding implements Unbinder {
  private CallActivityListAViewHolder target;

  public CallActivityListAViewHolder_ViewBinding(CallActivityListAViewHolder target,
      View source) {
    this.target = target;

    // A missing view or a view of the wrong class makes Utils throw here, during holder
    // construction, rather than later during binding.
    target.mProductWrapperScrollView = Utils.findRequiredViewAsType(source, R.id.product_wrapper_sv, "field 'mProductWrapperScrollView'", JMHorizontalView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.a_title_view, "field 'mTitleView'", CallActivityListATitleView.class);
  }

  @Override
  public void unbind() {
    CallActivityListAViewHolder target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductWrapperScrollView = null;
    target.mTitleView = null;
  }
}
