/*
 * Connects MemberHistoryFragment's empty-state stub to its view in the inflated layout, and clears
 * it again on unbind.
 */
package com.selrelor.usercenter.component.activities.setting.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrelor.usercenter.component.R;

public class MemberHistoryFragment_ViewBinding implements Unbinder {
  private MemberHistoryFragment target;

  public MemberHistoryFragment_ViewBinding(MemberHistoryFragment target, View source) {
    this.target = target;

    target.frameEmptyStub = Utils.findRequiredViewAsType(source, R.id.uc_fav_fl_empty_stub, "field 'frameEmptyStub'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MemberHistoryFragment target = this.target;
    // Unbinding a second time throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameEmptyStub = null;
  }
}
