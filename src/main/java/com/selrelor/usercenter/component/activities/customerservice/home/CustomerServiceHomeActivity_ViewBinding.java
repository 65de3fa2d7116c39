/*
 * Binds the activity's five annotated view fields from a root view and clears them again on
 * unbind. The one-argument constructor uses the activity window's decor view as that root.
 */
package com.selrelor.usercenter.component.activities.customerservice.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrelor.usercenter.component.R;

public class CustomerServiceHomeActivity_ViewBinding implements Unbinder {
  private CustomerServiceHomeActivity target;

  public CustomerServiceHomeActivity_ViewBinding(CustomerServiceHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing or the view has another type, so a layout without one
   * of these ids fails at binding time.
   */
  public CustomerServiceHomeActivity_ViewBinding(CustomerServiceHomeActivity target, View source) {
    this.target = target;

    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.ll_customer_search, "field 'mSearchLayout'", LinearLayout.class);
    target.mNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mNotice'", TextView.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_customer_service_bottom, "field 'mBottomLayout'", LinearLayout.class);
    target.mSelfLayout = Utils.findRequiredViewAsType(source, R.id.ll_customer_service_self, "field 'mSelfLayout'", LinearLayout.class);
    target.mSelfTitle = Utils.findRequiredViewAsType(source, R.id.tv_self_title, "field 'mSelfTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomerServiceHomeActivity target = this.target;
    // A second unbind throws, because the first call dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchLayout = null;
    target.mNotice = null;
    target.mBottomLayout = null;
    target.mSelfLayout = null;
    target.mSelfTitle = null;
  }
}
