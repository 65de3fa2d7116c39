/*
 * Fills CollectBrandFragment's empty-state FrameLayout from the inflated view by id and clears it
 * again in unbind.
 */
package com.jm.android.selrelor.usercenter.fragment.collect;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class CollectBrandFragment_ViewBinding implements Unbinder {
  private CollectBrandFragment target;

  public CollectBrandFragment_ViewBinding(CollectBrandFragment target, View source) {
    this.target = target;

    target.frameEmptyStub = Utils.findRequiredViewAsType(source, R.id.uc_fav_fl_empty_stub, "field 'frameEmptyStub'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CollectBrandFragment target = this.target;
    // Unbinding works once. A second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameEmptyStub = null;
  }
}
