/*
 * Binds the empty-state stub FrameLayout to frameEmptyStub and clears it on unbind. A layout
 * without uc_fav_fl_empty_stub makes the constructor throw. A second unbind throws
 * IllegalStateException.
 */
package com.selrelor.usercenter.component.activities.collect.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrelor.usercenter.component.R;

public class CollectShopFragment_ViewBinding implements Unbinder {
  private CollectShopFragment target;

  public CollectShopFragment_ViewBinding(CollectShopFragment target, View source) {
    this.target = target;

    target.frameEmptyStub = Utils.findRequiredViewAsType(source, R.id.uc_fav_fl_empty_stub, "field 'frameEmptyStub'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CollectShopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameEmptyStub = null;
  }
}
