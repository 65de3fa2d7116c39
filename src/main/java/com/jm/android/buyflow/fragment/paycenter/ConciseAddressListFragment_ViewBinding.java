/*
 * Butterknife binding for ConciseAddressListFragment. It fills only the title TextView and the
 * Toolbar from the source view, with no click listeners, and unbind clears both fields.
 */
package com.jm.android.buyflow.fragment.paycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.resources.AppResources;

public class ConciseAddressListFragment_ViewBinding implements Unbinder {
  private ConciseAddressListFragment target;

  @UiThread
  public ConciseAddressListFragment_ViewBinding(ConciseAddressListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or of another type. The quoted field
    // name goes into that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_toolbar_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, AppResources.IdRes.tb_activity, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConciseAddressListFragment target = this.target;
    // Throws on a second call, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
  }
}
