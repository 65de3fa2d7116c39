/*
 * Binds the brand fragment's empty-state container onto its field under the given root view and
 * clears it in unbind, which may run only once.
 */
package com.selrelor.usercenter.component.activities.collect.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrelor.usercenter.component.R;

public class CollectBrandFragment_ViewBinding implements Unbinder {
  private CollectBrandFragment target;

  public CollectBrandFragment_ViewBinding(CollectBrandFragment target, View source) {
    this.target = target;

    target.frameEmptyStub = Utils.findRequiredViewAsType(source, R.id.uc_fav_fl_empty_stub, "field 'frameEmptyStub'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CollectBrandFragment target = this.target;
    // A second unbind throws, since the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameEmptyStub = null;
  }
}
