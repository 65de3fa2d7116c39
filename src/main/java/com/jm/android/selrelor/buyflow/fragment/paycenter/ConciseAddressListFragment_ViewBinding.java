/*
 * Binds the address-list fragment's toolbar and toolbar title to its fields, and clears them in
 * unbind, which throws if it is called a second time. The fragment's other views are looked up in
 * initViews instead.
 */
package com.jm.android.selrelor.buyflow.fragment.paycenter;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class ConciseAddressListFragment_ViewBinding implements Unbinder {
  private ConciseAddressListFragment target;

  public ConciseAddressListFragment_ViewBinding(ConciseAddressListFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ConciseAddressListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
  }
}
